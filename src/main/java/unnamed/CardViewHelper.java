/*
 * Reads and updates the corner radius and elevation of a card's RoundedBackground, reached through
 * the CardView$a delegate's field a. setRadius copies the new radius and the card's two padding
 * flags into the background and rebuilds its bounds only when something changed. It then works out
 * the padding passed to b from the current radius and elevation.
 */
package unnamed;

import androidx.cardview.widget.CardView$a;

public final class CardViewHelper {
    /**
     * The casts are unchecked: a CardDelegate that is not a CardView$a, or whose a holds no
     * RoundedBackground, throws ClassCastException.
     */
    public final RoundedBackground getCardBackground(CardDelegate cardDelegate) {
        CardView$a delegate = (CardView$a) cardDelegate;
        return (RoundedBackground) delegate.a;
    }

    public final float getRadius(CardDelegate cardDelegate) {
        return getCardBackground(cardDelegate).radius;
    }

    public final float getElevation(CardDelegate cardDelegate) {
        return getCardBackground(cardDelegate).elevation;
    }

    public final void setRadius(CardDelegate cardDelegate, float radius) {
        RoundedBackground cardBackground = getCardBackground(cardDelegate);
        CardView$a delegate = (CardView$a) cardDelegate;
        boolean useCompatPadding = delegate.this$0.getUseCompatPadding();
        boolean preventCornerOverlap = delegate.a();
        // The rebuild and redraw are skipped when the radius and both flags already match.
        if (radius != cardBackground.radius || cardBackground.useCompatPadding != useCompatPadding || cardBackground.preventCornerOverlap != preventCornerOverlap) {
            cardBackground.radius = radius;
            cardBackground.useCompatPadding = useCompatPadding;
            cardBackground.preventCornerOverlap = preventCornerOverlap;
            cardBackground.updateBounds(null);
            cardBackground.invalidateSelf();
        }
        if (!delegate.this$0.getUseCompatPadding()) {
            delegate.b(0, 0, 0, 0);
            return;
        }
        float currentRadius = getRadius(cardDelegate);
        float elevation = getElevation(cardDelegate);
        // Shadow padding is rounded up to whole pixels, so 3.2 becomes 4.
        int horizontal = (int) Math.ceil(ShadowPadding.horizontal(currentRadius, elevation, delegate.a()));
        int vertical = (int) Math.ceil(ShadowPadding.vertical(currentRadius, elevation, delegate.a()));
        delegate.b(horizontal, vertical, horizontal, vertical);
    }
}
