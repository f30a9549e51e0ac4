package g9;

public interface c_2 extends u8.a_2 {

    /**
     * Takes three arguments and returns one result.
     */
    Object i(Object arg1, Object arg2, Object arg3);

}
