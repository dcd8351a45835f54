package seekbar;

/**
 * Told the selected range when a range seekbar's thumbs are released.
 */
public interface RangeSeekbarFinalValueListener {
    /**
     * Also called on cancel, with the range from the last move.
     */
    void finalValue(Number minValue, Number maxValue);
}
