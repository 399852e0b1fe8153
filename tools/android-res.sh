#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs on the class path,
# compiles the resources with Debian's aapt (app res first, then the libraries' res), writes R for
# the app and every library package, the resource file Robolectric loads, and its test config.
# Usage: android-res.sh <target dir> <framework-res.apk>
set -euo pipefail
T=$1
FRAMEWORK=$2
BASE=$(cd "$(dirname "$0")/.." && pwd)
# A fresh class directory each build: classes of files now out of the build must not linger.
rm -rf "$T/classes" "$T/kotlin-classes"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar"

unpack_classes() { # <aar dir> <classes dir>
  [ -f "$1/classes.jar" ] && unzip -qqo "$1/classes.jar" -d "$2"
  for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2"; done
  rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA
  return 0
}

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$T/classes"
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 refuses three constructs that aapt2 takes: rewrite them in this copy.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:translation[XYZ])"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  d="$T/aar/test-$(basename "$aar" .aar)"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lorbevex.pos
EOF
