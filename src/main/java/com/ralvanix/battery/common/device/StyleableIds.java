/*
 * Holds eleven public int arrays of fixed values; each array's name gives its length, and the
 * values inside each array run consecutively. All but pairOneAttrIds are filled in the static
 * initializer, which runs once when the class is first used.
 */
package com.ralvanix.battery.common.device;

public class StyleableIds {
    /**
     * final fixes only the array references: writing an element changes the value every reader of
     * that array sees, so treat the contents as read-only.
     */
    public static final int[] twelveAttrIds;
    public static final int[] pairOneAttrIds = { 2130771971, 2130771972 };
    public static final int[] pairTwoAttrIds;
    public static final int[] sixAttrIds;
    public static final int[] eightAttrIds;
    public static final int[] nineteenAttrIds;
    public static final int[] fifteenAttrIds;
    public static final int[] singleAttrId;
    public static final int[] hexAttrIds;
    public static final int[] quadAttrIds;
    public static final int[] pairThreeAttrIds;
    
    static {
    	// The counts match the names: 12 values here, then 2, 6, 8, 19, 15, 1, 6, 4 and 2 in the
    	// arrays below.
    	twelveAttrIds = new int[] { 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172 };
        pairTwoAttrIds =  new int[] { 2130771985, 2130771986 };
        sixAttrIds = new int[] { 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992 };
        eightAttrIds = new int[] { 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003 };
        nineteenAttrIds = new int[] { 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022 };
        fifteenAttrIds = new int[] { 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037 };
        singleAttrId = new int[] { 2130772038 };
        hexAttrIds = new int[] { 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044 };
        quadAttrIds = new int[] { 2130772045, 2130772046, 2130772047, 2130772048 };
        pairThreeAttrIds = new int[] { 2130772049, 2130772050 };
    }
}
