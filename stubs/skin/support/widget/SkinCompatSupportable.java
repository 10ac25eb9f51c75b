// Stand-in for skin-support (skin.support:skin-support, JCenter only): SkinCompatSupportable
package skin.support.widget;

/** A view that re-reads its skinnable resources when the skin (e.g. day/night) changes. */
public interface SkinCompatSupportable {
    void applySkin();
}
