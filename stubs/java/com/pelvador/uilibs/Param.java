// Stand-in for the live vendor's UI library: the broadcast parameters its screens read. Only the fields the app sets.
package com.pelvador.uilibs;

public class Param {
    public String broId;
    public String broToken;
    public String key;
    public String watchId;
}
