/*
 * Packaging actions, each carrying its display label string in value.
 */
package com.lorbevex.pos.model

enum class KdsPackageStatus(val value: String) {
  AddPackage("打包"),
  CancelPackage("取消打包"),
  AddAllPackage("打包全部份数"),
  AddPartPackage("打包其中几份"),
  CancelAllPackage("不打包全部份数"),
  CancelPartPackage("不打包其中几份");
}
