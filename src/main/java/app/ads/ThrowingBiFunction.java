/*
 * A two-argument function whose apply may throw any Exception to its caller.
 */
package app.ads;

// 支持抛出异常的函数式接口
public interface ThrowingBiFunction<T1, T2, R> {
    R apply(T1 t1, T2 t2) throws Exception;
}
