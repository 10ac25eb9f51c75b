package guide;

/** The outline of the hole a guide step cuts around its target view. */
public enum GuideShape {
    RECTANGLE,
    CIRCLE
}
