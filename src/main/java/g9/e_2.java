/*
 * Function type whose method h takes four Objects and a Serializable.
 */
package g9;

import java.io.Serializable;

public interface e_2 extends kotlin.Function {

    Object h(Object arg1, Object arg2, Object arg3, Object arg4, Serializable arg5);

}
