/*
 * Function type whose method i takes three Objects and returns an Object.
 */
package g9;

public interface c_2 extends kotlin.Function {

    Object i(Object arg1, Object arg2, Object arg3);

}
