/*
 * Function type whose method e takes four Objects and returns an Object.
 */
package g9;

public interface d_2 extends kotlin.Function {

    Object e(Object arg1, Object arg2, Object arg3, Object arg4);

}
