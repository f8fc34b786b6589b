/*
 * Custom RelativeLayout for picking a mileage. It inflates four distance buttons with a progress
 * bar and a seek bar. A choice goes through setDis, which stores an index from 0 to 3, moves both
 * bars and sends the distance text from getDis to an optional ResultCallback. The class implements
 * onClick for the four button ids, but the buttons only reach it after the owner calls setOnClick,
 * for example with this layout itself.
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

//选择里程数
public class DistanceLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Defaults to 0, so getDis returns the first button's distance before any selection.
     */
    private int selectIndex;
    private Button dis1Button;
    private Button dis2Button;
    private Button dis3Button;
    private Button dis4Button;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    private ResultCallback resultListener;
    private TextView hintView;

    public DistanceLayout(Context context) {
        super(context);
        initViews();
    }

    public DistanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DistanceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated views become children of this layout, which
        // the findViewById calls below rely on.
        inflater.inflate(R.layout.layout_pro_distance, this, true);
		
		/* set layout */
        dis1Button = (Button) findViewById(R.id.btnDis1);
        dis2Button = (Button) findViewById(R.id.btnDis2);
        dis3Button = (Button) findViewById(R.id.btnDis3);
        dis4Button = (Button) findViewById(R.id.btnDis4);
        progressBar = (ProgressBar) findViewById(R.id.pbNumber);
        seekBar = (SeekBar) findViewById(R.id.sbNumber);
        hintView = (TextView) findViewById(R.id.tviewHint);
    }

    public void setTextLocation(String string) {
        hintView.setText(string);
    }

    /**
     * Binds all four buttons to one listener, so a single handler must tell them apart by id, as
     * onClick does.
     */
    public void setOnClick(OnClickListener listener) {
        dis1Button.setOnClickListener(listener);
        dis2Button.setOnClickListener(listener);
        dis3Button.setOnClickListener(listener);
        dis4Button.setOnClickListener(listener);
    }

    public void setDis(int index) {
        selectIndex = index;
        // Each step is 33 units, so index 1 gives 33 and index 3 gives 99.
        int progress = index * 33;
        progressBar.setProgress(progress);
        seekBar.setProgress(progress);
        // The callback runs after selectIndex is updated, so it receives the new distance.
        if (resultListener != null)
            resultListener.onResult(getDis());
    }

    public String getDis() {
        String dis;
        // Indexes 0 to 2 read the matching button label with "km" removed, so a label of "5km"
        // yields "5".
        switch (selectIndex) {
            case 0:
                dis = dis1Button.getText().toString().replace("km", "");
                break;
            case 1:
                dis = dis2Button.getText().toString().replace("km", "");
                break;
            case 2:
                dis = dis3Button.getText().toString().replace("km", "");
                break;
            // The fourth button always yields "0", whatever its label shows.
            case 3:
                dis = "0";
                break;
            // Any out-of-range index falls back to the first button's distance.
            default:
                dis = dis1Button.getText().toString().replace("km", "");
                break;
        }
        return dis;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public void onClick(View v) {
        // Maps each button id to its index. Other views are ignored.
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
