package app.ads;

/**
 * Static argument checks and comparisons.
 */
public final class CheckUtils {

    /**
     * 判断对象是否非null，如果为null则抛出NullPointerException
     *
     * @param o       需要检查的对象
     * @param message 异常的提示信息，可以为null
     * @param <T>     对象的类型
     * @return 如果对象非null，则返回该对象
     */
    public static <T> T requireNonNull(final T o, final String message) {
        if (o == null) {
            throw new NullPointerException(message);
        } else {
            return o;
        }
    }

    /**
     * 判断两个对象是否相等
     *
     * @param expected 期望的对象
     * @param actual   实际的对象
     * @return 如果两个对象相等则返回true，否则返回false
     */
    public static boolean objectsEqual(final Object expected, final Object actual) {
        // Two nulls are equal. A null expected value never reaches equals, while a null actual
        // value is passed to expected.equals.
        return expected == actual || expected != null && expected.equals(actual);
    }

    /**
     * 返回一个ThrowingBiPredicate，用于比较两个对象是否相等
     *
     * @param <T> 需要比较的对象的类型
     * @return ThrowingBiPredicate
     */
    @SuppressWarnings("unchecked")
    public static <T> ThrowingBiPredicate<T, T> identityComparator() {
        // One shared stateless instance is cast for any T. This is safe because test only calls
        // objectsEqual on Objects.
        return (ThrowingBiPredicate<T, T>) equalsComparator;
    }

    /**
     * 判断给定的整型数是否为正整数，如果不是则抛出异常
     *
     * @param i    需要判断的整型数
     * @param name 变量名称，用于异常信息
     * @return 如果是正整数，则返回该整型数
     */
    public static int requirePositiveInt(final int i, final String name) {
        // Zero counts as invalid. For example, requirePositiveInt(0, "n") throws "n > 0 required
        // but it was 0".
        if (i <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + i);
        } else {
            return i;
        }
    }

    /**
     * 判断给定的长整型数是否为正整数，如果不是则抛出异常
     *
     * @param l    需要判断的长整型数
     * @param name 变量名称，用于异常信息
     * @return 如果是正整数，则返回该长整型数
     */
    public static long requirePositiveLong(final long l, final String name) {
        if (l <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + l);
        } else {
            return l;
        }
    }

    /**
     * 比较两个整型数的大小
     *
     * @param lhs 左操作数
     * @param rhs 右操作数
     * @return 如果lhs小于rhs，则返回-1，如果lhs等于rhs，则返回0，如果lhs大于rhs，则返回1
     */
    public static int compareInts(final int lhs, final int rhs) {
        // The comparison avoids subtraction, which could overflow. For example, MIN_VALUE - 1
        // would wrap to a positive value.
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }

    /**
     * 比较两个长整型数的大小
     *
     * @param lhs 左操作数
     * @param rhs 右操作数
     * @return 如果lhs小于rhs，则返回-1，如果lhs等于rhs，则返回0，如果lhs大于rhs，则返回1
     */
    public static int compareLongs(final long lhs, final long rhs) {
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }

    public static final ThrowingBiPredicate<Object, Object> equalsComparator = new EqualsComparator();

    /**
     * 静态内部类，实现ThrowingBiPredicate接口，用于比较两个对象是否相等
     */
    public static final class EqualsComparator implements ThrowingBiPredicate<Object, Object> {
        @Override
        public boolean test(final Object a, final Object b) {
            return CheckUtils.objectsEqual(a, b);
        }
    }
}
