/*
 * Bottom-sheet dialog for choosing a range within a media duration. onCreateView inflates the
 * layout, wires the cancel and confirm buttons, and reads the duration in milliseconds and a fixed
 * gap from the arguments. It then calls setupSeekbar, which configures the range seekbar in whole
 * seconds and attaches both seekbar listeners. Those listeners and onConfirm read rangeSeekbar and
 * the text views directly, so every view must be bound before setupSeekbar runs.
 */
package app.lornerio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalnenex.magicvideostatus.R;
import com.dalnenex.magicvideostatus.AppContent.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.dalnenex.magicvideostatus.AppContent.dashboard.AudioListActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DecimalFormat;

public class LorneRioFragment extends BottomSheetDialogFragment {

    private int durationMs;
    private int fixGap;
    /**
     * These fields are package-visible so the listener classes in this package can update these
     * views.
     */
    CrystalRangeSeekbar rangeSeekbar;
    TextView minText, maxText, totalDurationText;
    Button cancelButton, confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_trim, container, false);

        minText = v.findViewById(R.id.textMin1);
        maxText = v.findViewById(R.id.textMax1);
        totalDurationText = v.findViewById(R.id.textTotalDuration1);

        cancelButton = v.findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        confirmButton = v.findViewById(R.id.buttonConfirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        rangeSeekbar = v.findViewById(R.id.rangeSeekbar1);

        final Bundle mArgs = this.getArguments();
        // duration is in milliseconds; fixGap is used unconverted and shown through formatTime, so
        // it is treated as seconds.
        this.durationMs = mArgs.getInt("duration");
        this.fixGap = mArgs.getInt("fixGap");

        this.setupSeekbar();
        return v;
    }

    /**
     * Formats seconds as mm:ss below 3599 and as hh:mm:ss from 3599 up, padding each field to two
     * digits; each parseInt term adds zero. Examples: 95 gives 01:35, 3599 gives 00:59:59, 3725
     * gives 01:02:05.
     */
    public String formatTime(int seconds) {
        int numHours = 0;
        int numSec = 0;
        int numMin = 0;

        DecimalFormat formatter = new DecimalFormat("00");

        if (seconds < 3599) {
            // In this branch minutes stay at most 59, so two digits always suffice.
            numMin = seconds / 60;
            numMin = numMin + Integer.parseInt("00:00".substring(0, 1));
            numSec = seconds % 60;
            numSec = numSec + Integer.parseInt("00:00".substring(3, 4));
            return formatter.format(numMin) + ":" + formatter.format(numSec);
        } else {
            numSec = seconds % 60;
            numSec = numSec + Integer.parseInt("00:00:00".substring(6, 7));
            numMin = seconds / 60;
            numMin = numMin + Integer.parseInt("00:00:00".substring(0, 1));
            // Hours above 99 print with more than two digits, since the "00" pattern only sets a
            // minimum width.
            numHours = numMin / 60;
            numHours = numHours + Integer.parseInt("00:00:00".substring(0, 1));
            numMin = numMin % 60;
            numMin = numMin + Integer.parseInt("00:00:00".substring(3, 4));
            return formatter.format(numHours) + ":" + formatter.format(numMin) + ":" + formatter.format(numSec);
        }
    }

    /**
     * onCancel and onConfirm are called by the button listeners set in onCreateView.
     */
    public void onCancel() {
        dismiss();
    }

    public void onConfirm() {
        // Only an AudioListActivity host gets the chosen start, in whole seconds; dismiss() runs either
        // way.
        if (getActivity() instanceof AudioListActivity) {
            ((AudioListActivity) getActivity()).sendResult(rangeSeekbar.getSelectedMinValue().intValue());
        }
        dismiss();
    }

    public void setupSeekbar() {
        // Integer division drops the fractional second: 95500 ms becomes 95.
        final int duration = this.durationMs / 1000;

        rangeSeekbar.setGap(fixGap);
        rangeSeekbar.setMaxValue(duration);

        // set initial values
        rangeSeekbar.setMinValue(0f);
        rangeSeekbar.setLeft(0);
        rangeSeekbar.setRight(12);

        rangeSeekbar.apply();

        // set duration to text view
        totalDurationText.setText(formatTime(duration));

        // set max text
        maxText.setText(formatTime(fixGap));

        // set listeners
        rangeSeekbar.setOnRangeSeekbarChangeListener(new SeekbarValueListener(this));

        // set final value listener
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new SeekbarFinalValueListener(this));

    }

}
