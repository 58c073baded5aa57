/*
 * Defines string ids for graph kinds, grouped by numeric range: F ids 1–10, P ids 101–103, G ids
 * 201–215, plus 1000, 1001 and 2000 for uploaded, picture and online items. Ids are compared as
 * text, and isGGraph tests membership in the G range.
 */
package com.garlenia.jper.ui.edit.graph;

public class GraphId {
    /**
     * Kept apart from the 1000 and 1001 picture ids below.
     */
    public static final String GRAPH_ID_ONLINE = "2000";

    /**
     * 手机上传的图片
     */
    public static final String GRAPH_ID_ADD_PICTURE = "1000";

    /**
     * 图片
     */
    public static final String GRAPH_ID_PICTURE = "1001";

    /**
     * F ids are written without leading zeros, so the F01 constant is "1", not "01".
     */
    public static final String GRAPH_ID_F01 = "1";
    public static final String GRAPH_ID_F02 = "2";
    public static final String GRAPH_ID_F03 = "3";
    public static final String GRAPH_ID_F04 = "4";
    public static final String GRAPH_ID_F05 = "5";
    public static final String GRAPH_ID_F06 = "6";
    public static final String GRAPH_ID_F07 = "7";
    public static final String GRAPH_ID_F08 = "8";
    public static final String GRAPH_ID_F09 = "9";
    public static final String GRAPH_ID_F10 = "10";

    public static final String GRAPH_ID_P01 = "101";
    public static final String GRAPH_ID_P02 = "102";
    public static final String GRAPH_ID_P03 = "103";

    /**
     * The G ids must stay in step with the cases in isGGraph. A new G constant is not counted as a
     * G graph until a matching case is added there.
     */
    public static final String GRAPH_ID_G01 = "201";
    public static final String GRAPH_ID_G02 = "202";
    public static final String GRAPH_ID_G03 = "203";
    public static final String GRAPH_ID_G04 = "204";
    public static final String GRAPH_ID_G05 = "205";
    public static final String GRAPH_ID_G06 = "206";
    public static final String GRAPH_ID_G07 = "207";
    public static final String GRAPH_ID_G08 = "208";
    public static final String GRAPH_ID_G09 = "209";
    public static final String GRAPH_ID_G10 = "210";
    public static final String GRAPH_ID_G11 = "211";
    public static final String GRAPH_ID_G12 = "212";
    public static final String GRAPH_ID_G13 = "213";
    public static final String GRAPH_ID_G14 = "214";
    public static final String GRAPH_ID_G15 = "215";

    /**
     * Matches by exact string equality: "205" is true, while "0205" and "1001" are false. A null
     * id throws NullPointerException, because Java's switch on a String does that.
     */
    public static boolean isGGraph(String id) {
        switch (id) {
            case GRAPH_ID_G01:
            case GRAPH_ID_G02:
            case GRAPH_ID_G03:
            case GRAPH_ID_G04:
            case GRAPH_ID_G05:
            case GRAPH_ID_G06:
            case GRAPH_ID_G07:
            case GRAPH_ID_G08:
            case GRAPH_ID_G09:
            case GRAPH_ID_G10:
            case GRAPH_ID_G11:
            case GRAPH_ID_G12:
            case GRAPH_ID_G13:
            case GRAPH_ID_G14:
            case GRAPH_ID_G15:
                return true;
            default:
                return false;
        }
    }
}
