package seekbar;

/**
 * Told the selected range while a range seekbar's thumbs are being dragged.
 */
public interface RangeSeekbarChangeListener {
    /**
     * CrystalRangeSeekbar passes rounded whole values boxed as Integer.
     */
    void valueChanged(Number minValue, Number maxValue);
}
