/*
 * Function type whose method f takes six Objects and an Integer.
 */
package g9;

public interface f_2 extends kotlin.Function {

    Object f(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Integer arg7);

}
