package com.lorbevex.pos.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 配列データ・Listデータ
 * API連携時のデータに使用します。
 * データ数が多くなる可能性があるものは使用しないこと。
 */
public final class ArrayDataUtil {
    /**
     * A value of <code>-1</code> is returned by the {@code indexOf} methods when the index can not be found in the array
     *
     * This is the index value when an element is not found. <br />
     * The index generally returned by the various {@code indexOf} methods
     * if the element is not found.
     */
    public static final int INDEX_NOT_FOUND = -1;

    private ArrayDataUtil() {
        // 処理なし
    }

    // 配列データから指定位置から末尾までのデータを取得
    public static Number[] subarray(Number[] args, int startIndex) {
        // The cast holds because the copy is created with the component type of args.
        return (Number[]) subarray((Object[]) args, startIndex);
    }

    // 配列データから指定位置から末尾までのデータを取得
    public static Date[] subarray(Date[] args, int startIndex) {
        return (Date[]) subarray((Object[]) args, startIndex);
    }

    // 配列データから指定位置から末尾までのデータを取得
    public static Object[] subarray(Object[] args, int startIndex) {
        return subarray(args, startIndex, Integer.MAX_VALUE);
    }

    // 配列データから指定位置から指定位置までのデータを取得
    private static Object[] subarray(Object[] args, int startIndex, int endIndex) {
        if (args == null) {
            return null;
        }

        if (startIndex < 0) {
            startIndex = 0;
        }
        if (endIndex < 0) {
            endIndex = 0;
        }
        if (endIndex > args.length) {
            endIndex = args.length;
        }

        int newSize = endIndex - startIndex;

        if (newSize <= 0) {
            return (Object[]) Array.newInstance(args.getClass().getComponentType(), 0);
        }

        Object[] newArray = (Object[]) Array.newInstance(args.getClass().getComponentType(), newSize);
        System.arraycopy(args, startIndex, newArray, 0, newSize);
        return newArray;
    }

    // 配列データを指定数拡張する
    public static Number[] extend(Number[] args, int endSize) {
        return (Number[]) extend((Object[]) args, endSize);
    }

    // 配列データを指定数拡張する
    public static Date[] extend(Date[] args, int endSize) {
        return (Date[]) extend((Object[]) args, endSize);
    }

    // 配列データを指定数拡張する
    public static Object[] extend(Object[] args, int endSize) {
        if (args == null) {
            return null;
        }

        if (endSize == 0) {
            return args;
        }

        int oldLength = args.length;
        // 絶対値化
        int diffCount = Math.abs(endSize);
        Object[] newArray = (Object[]) Array.newInstance(args.getClass().getComponentType(), oldLength + diffCount);

        if (endSize > 0) {
            System.arraycopy(args, 0, newArray, 0, oldLength);
        } else {
            System.arraycopy(args, 0, newArray, diffCount, oldLength);
        }
        return newArray;
    }


    /**
     * 複数配列の長さが一致するか
     */
    public static boolean isSameLength(Object[]... argss) {
        // Null arrays are skipped. No arrays, or only nulls, gives 0 == 0, which is true.
        return getMinLength(argss) == getMaxLength(argss);
    }

    /**
     * 複数配列の最短データを取得
     * @param argss 配列
     * @return 最小の長さ
     */
    public static int getMinLength(Object[]... argss) {
        // Null arrays are skipped. With no non-null array the result is 0.
        int minLength = -1;
        for (Object[] args : argss) {
            if (args == null) {
                continue;
            }
            int procLength = args.length;
            if (minLength < 0 || procLength < minLength) {
                minLength = procLength;
            }
        }
        return Math.max(minLength, 0);
    }

    /**
     * 複数配列の最長データを取得
     * @param argss 配列
     * @return 最大の長さ
     */
    public static int getMaxLength(Object[]... argss) {
        int maxLength = 0;
        for (Object[] args : argss) {
            if (args == null) {
                continue;
            }
            int procLength = args.length;
            if (maxLength == 0 || procLength > maxLength) {
                maxLength = procLength;
            }
        }
        return maxLength;
    }

    // int型のプリミティブな配列データから特定のデータを検索する
    public static int indexOf(int[] array, int objectToFind) {
        if (array == null) {
            return INDEX_NOT_FOUND;
        }
        int count = array.length;
        for (int i = 0; i < count; i++) {
            if (array[i] == objectToFind) {
                return i;
            }
        }
        return INDEX_NOT_FOUND;
    }

    // <editor-fold defaultstate="collapsed" desc="Date">
    /**
     * <p>Finds the index of the given object in the array.</p>
     *
     * <p>This method returns {@link #INDEX_NOT_FOUND} ({@code -1}) for a {@code null} input array.</p>
     *
     * @param array The  array to search through for the object, may be {@code null}
     * @param objectToFind  The object to find
     * @return The index of the object within the array, {@link #INDEX_NOT_FOUND} ({@code -1}) if not found or {@code null} array input
     */
    public static int indexOf(Date[] array, Date objectToFind) {
        return indexOf(array, objectToFind, 0);
    }

    /**
     * <p>Finds the index of the given object in the array starting at the given index.</p>
     *
     * <p>This method returns {@link #INDEX_NOT_FOUND} ({@code -1}) for a {@code null} input array.</p>
     *
     * <p>
     * A negative startIndex is treated as zero. A startIndex larger than the array length will return {@link
     * #INDEX_NOT_FOUND} ({@code -1}).
     * </p>
     *
     * @param array The array to search through for the object, may be {@code null}
     * @param objectToFind  The object to find, may be {@code null}
     * @param startIndex the index to start searching at
     * @return The index of the object within the array starting at the index, {@link #INDEX_NOT_FOUND} ({@code -1}) if not found or {@code null} array input
     */
    public static int indexOf(Date[] array, Date objectToFind, int startIndex) {
        if (array == null) {
            return INDEX_NOT_FOUND;
        }
        int count = array.length;
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (objectToFind == null) {
            for (int i = startIndex; i < count; i++) {
                if (array[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = startIndex; i < count; i++) {
                // 一つ前で参照していたデータ以降の時間で取得したい場合は
                // ひとつ前の時間が今回参照している時間より大きいか等しい場合はOKにする
                if (array[i] != null && objectToFind.compareTo(array[i]) <= 0) {
                    return i;
                }
            }
        }
        return INDEX_NOT_FOUND;
    }

    /**
     * <p>Finds the last index of the given object within the array.</p>
     *
     * <p>This method returns {@link #INDEX_NOT_FOUND} ({@code -1}) for a {@code null} input array.</p>
     *
     * @param array The array to search through for the object, may be {@code null}
     * @param objectToFind  The object to find
     * @return The last index of the object within the array, {@link #INDEX_NOT_FOUND} ({@code -1}) if not found or {@code null} array input
     */
    public static int lastIndexOf(Date[] array, Date objectToFind) {
        return lastIndexOf(array, objectToFind, Integer.MAX_VALUE);
    }

    /**
     * <p>Finds the last index of the given object in the array starting at the given index.</p>
     *
     * <p>This method returns {@link #INDEX_NOT_FOUND} ({@code -1}) for a {@code null} input array.</p>
     *
     * <p>A negative startIndex will return {@link #INDEX_NOT_FOUND} ({@code -1}). A startIndex larger than the array length will search from the end of the array.</p>
     *
     * @param array The array to travers backwards looking for the object, may be {@code null}
     * @param objectToFind  The object to find, may be {@code null}
     * @param startIndex the index to start searching backwards from
     * @return The last index of the object within the array, {@link #INDEX_NOT_FOUND} ({@code -1}) if not found or {@code null} array input
     */
    public static int lastIndexOf(Date[] array, Date objectToFind, int startIndex) {
        if (array == null || startIndex < 0) {
            return INDEX_NOT_FOUND;
        } else if (startIndex >= array.length) {
            startIndex = array.length - 1;
        }
        if (objectToFind == null) {
            for (int i = startIndex; i >= 0; i--) {
                if (array[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = startIndex; i >= 0; i--) {
                // ひとつ前で参照していたデータ以前の時間で取得したい場合は
                // ひとつ前の時間が今回参照している時間より小さいか等しい場合はOKにする
                if (array[i] != null && objectToFind.compareTo(array[i]) >= 0) {
                    return i;
                }
            }
        }
        return INDEX_NOT_FOUND;
    }

    /**
     * <p>Finds the index of the not null object in the array.</p>
     *
     * <p>This method returns {@link #INDEX_NOT_FOUND} ({@code -1}) for a {@code null} input array.</p>
     *
     * @param array The  array to search through for the object, may be {@code null}
     * @return The index of the object within the array, {@link #INDEX_NOT_FOUND} ({@code -1}) if not found or {@code null} array input
     */
    public static int indexOfNotNull(Object[] array) {
        return indexOfNotNull(array, 0);
    }

    /**
     * <p>Finds the index of the not null object in the array starting at the given index.</p>
     *
     * <p>This method returns {@link #INDEX_NOT_FOUND} ({@code -1}) for a {@code null} input array.</p>
     *
     * <p>A negative startIndex is treated as zero. A startIndex larger than the array length will return {@link
     * #INDEX_NOT_FOUND} ({@code -1}).
     * </p>
     *
     * @param array The array to search through for the object, may be {@code null}
     * @param startIndex the index to start searching at
     * @return The index of the object within the array starting at the index, {@link #INDEX_NOT_FOUND} ({@code -1}) if not found or {@code null} array input
     */
    public static int indexOfNotNull(Object[] array, int startIndex) {
        // getMinLength gives 0 for a null array, so a null input falls through to -1 without a
        // separate check.
        int count = getMinLength(array);
        if (startIndex < 0) {
            startIndex = 0;
        }
        for (int i = startIndex; i < count; i++) {
            if (array[i] != null) {
                return i;
            }
        }
        return INDEX_NOT_FOUND;
    }

    /**
     * <p>Finds the last index of the not null object within the array.</p>
     *
     * <p>This method returns {@link #INDEX_NOT_FOUND} ({@code -1}) for a {@code null} input array.</p>
     *
     * @param array The array to search through for the object, may be {@code null}
     * @return The last index of the not null object within the array, {@link #INDEX_NOT_FOUND} ({@code -1}) if not found or {@code null} array input
     */
    public static int lastIndexOfNotNull(Object[] array) {
        return lastIndexOfNotNull(array, Integer.MAX_VALUE);
    }

    /**
     * <p>Finds the last index of the not null object in the array starting at the given index.</p>
     *
     * <p>This method returns {@link #INDEX_NOT_FOUND} ({@code -1}) for a {@code null} input array.</p>
     *
     * <p>A negative startIndex will return {@link #INDEX_NOT_FOUND} ({@code -1}). A startIndex larger than the array length will search from the end of the array.</p>
     *
     * @param array The array to travers backwards looking for the not null object, may be {@code null}
     * @param startIndex the index to start searching backwards from
     * @return The last index of the not null object within the array, {@link #INDEX_NOT_FOUND} ({@code -1}) if not found or {@code null} array input
     */
    public static int lastIndexOfNotNull(Object[] array, int startIndex) {
        // A null or empty array makes count 0 and startIndex -1. A negative startIndex also skips
        // the loop, so both return -1.
        int count = getMinLength(array);
        if (startIndex >= count) {
            startIndex = count - 1;
        }
        for (int i = startIndex; i >= 0; i--) {
            if (array[i] != null) {
                return i;
            }
        }
        return INDEX_NOT_FOUND;
    }

    public static boolean isEmpty(Object[] target) {
        return (target == null || target.length == 0);
    }

    public static boolean isEmpty(List<?> target) {
        return (target == null || target.isEmpty());
    }

    /**
     * Unlike isEmpty, the list and each element must be non-null, because size() and toString()
     * are called on them.
     */
    @SuppressWarnings("rawtypes")
    public static String[] toStringArray(List<?> list) {
        int count = list.size();
        String[] array = new String[count];
        for (int i = 0; i < count; i++) {
            array[i] = list.get(i).toString();
        }
        return array;
    }

    /**
     * 確認データ配列が過去に存在するか
     * @param checkObject 確認データ配列
     * @param <T> データ型
     * @return true:存在する
     */
    public static <T> boolean contains(List<T[]> checkObject, T[] list) {
        // deepEquals compares contents element by element, including nested arrays, so two
        // separate arrays with equal contents match.
        for (T[] checkList : checkObject) {
            if (Arrays.deepEquals(checkList, list)) {
                return true;
            }
        }
        return false;
    }
}
