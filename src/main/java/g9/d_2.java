package g9;

public interface d_2 extends u8.a_2 {

    /**
     * Takes four arguments and returns one result.
     */
    Object e(Object arg1, Object arg2, Object arg3, Object arg4);

}
