package com.lenovo.vhalllive;

import com.pelvador.uilibs.Param;

/**
 * The live module's shared state (the app's Application is RetailApplication): the live SDK's
 * broadcast parameters, filled once the access token is had.
 */
public class PelvadorApplication {
    public static Param param = new Param();
}
