/*
 * Custom RelativeLayout for picking a distance from four buttons, similar to DistanceLayout but
 * with the "0" choice at the first position. setDis stores the index, moves the progress and seek
 * bars to index times 33, and passes getDis to an optional ResultCallback. Buttons reach onClick
 * only after setOnClick is called. setLayoutVisibility shows or hides the inner disLayout section.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.interfac.ResultCallback;

public class DistanceSelectLayout extends RelativeLayout implements View.OnClickListener {
    private TextView hintView;
    private Button dis1Button;
    private Button dis2Button;
    private Button dis3Button;
    private Button dis4Button;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    /**
     * Defaults to 0, which getDis reports as "0" before any selection.
     */
    private int selectIndex;
    private ResultCallback resultListener;
    private View disLayout;

    public DistanceSelectLayout(Context context) {
        super(context);
        initViews();
    }

    public DistanceSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DistanceSelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout puts the inflated views under it, so the findViewById calls
        // below can find them.
        inflater.inflate(R.layout.layout_distance_select, this, true);
        hintView = (TextView) findViewById(R.id.tviewHint);
        dis1Button = (Button) findViewById(R.id.btnDis1);
        dis2Button = (Button) findViewById(R.id.btnDis2);
        dis3Button = (Button) findViewById(R.id.btnDis3);
        dis4Button = (Button) findViewById(R.id.btnDis4);
        progressBar = (ProgressBar) findViewById(R.id.pbNumber);
        seekBar = (SeekBar) findViewById(R.id.sbNumber);
        disLayout = findViewById(R.id.disLayout);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE, and applies it only to
     * disLayout, not to the whole layout.
     */
    public void setLayoutVisibility(int visible) {
        disLayout.setVisibility(visible);
    }

    /**
     * Gives all four buttons one listener. Passing this routes them to onClick below.
     */
    public void setOnClick(OnClickListener listener) {
        dis1Button.setOnClickListener(listener);
        dis2Button.setOnClickListener(listener);
        dis3Button.setOnClickListener(listener);
        dis4Button.setOnClickListener(listener);
    }

    public void setDis(int index) {
        selectIndex = index;
        // Index 2, for example, sets both bars to 66.
        int progress = index * 33;
        progressBar.setProgress(progress);
        seekBar.setProgress(progress);
        // Listeners receive the distance string for the new index, not the index itself.
        if (resultListener != null)
            resultListener.onResult(getDis());
    }

    public String getDis() {
        String dis;
        // Unlike DistanceLayout, index 0 and any out-of-range index give "0", and indexes 1 to 3
        // read buttons two to four.
        switch (selectIndex) {
            case 0:
                dis = "0";
                break;
            case 1:
                // Stripping "km" leaves only the number part, so "10km" becomes "10".
                dis = dis2Button.getText().toString().replace("km", "");
                break;
            case 2:
                dis = dis3Button.getText().toString().replace("km", "");
                break;
            case 3:
                dis = dis4Button.getText().toString().replace("km", "");
                break;
            default:
                dis = "0";
                break;
        }
        return dis;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setTextLocation(String string) {
        hintView.setText(string);
    }

    @Override
    public void onClick(View v) {
        // Button ids map to indexes 0 to 3. Unknown views leave the selection unchanged.
        switch (v.getId()) {
            case R.id.btnDis1:
                setDis(0);
                break;
            case R.id.btnDis2:
                setDis(1);
                break;
            case R.id.btnDis3:
                setDis(2);
                break;
            case R.id.btnDis4:
                setDis(3);
                break;
            default:
                break;
        }
    }

    public ResultCallback getResultListener() {
        return resultListener;
    }

    public void setResultListener(ResultCallback listener) {
        this.resultListener = listener;
    }
}
