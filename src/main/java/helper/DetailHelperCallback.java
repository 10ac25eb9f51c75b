package helper;

/**
 * The host of an equip-detail helper (BaseEquipDetailHelper.setCallback): the screen that shows the
 * helper's views. The helpers keep it for their host; they call nothing on it.
 */
public interface DetailHelperCallback {
}
