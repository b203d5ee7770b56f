/*
 * Shows which lottery numbers have not appeared over a chosen range of draws, grouped into bands
 * of ten or five numbers. onCreate restores the last filter choices from the "myPref" preferences,
 * wires the controls, and ends by clicking the query button, so the first result appears without
 * user input. runQuery checks the filters, saves them back, builds a summary line, and asks
 * LottoDatabase for the '#'-delimited missing numbers and for a cursor of per-band counts. It then
 * stores sectionIndex, rankFrom, rankTo and selectedNumbers in fields, which RuleNotshowAdapter
 * reads while binding rows. A nine-button dialog sets the two rank spinners, and a native ad loads
 * on its own path into a frame above the list.
 */
package com.garrirex.lottowin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class LtprRuleNotshow extends AppCompatActivity {

	/**
	 * Opened in onCreate before the latest-draw lookup and the first query. Every later query in
	 * runQuery goes through this one instance.
	 */
	private LottoDatabase database;
	/**
	 * Disabled for the whole of runQuery and re-enabled on every exit path. Its window token is
	 * also used to hide the soft keyboard.
	 */
	private TextView queryButton;
	/**
	 * Owned by this activity. runQuery closes the previous cursor before it assigns a new one, and
	 * onDestroy closes the last one.
	 */
	private Cursor resultCursor;
	/**
	 * Upper end of every preset period. It stays 0 when no draw record is stored.
	 */
	private int lastDrawNo;
	/**
	 * Zero-based rank bounds copied from the rank spinner positions in runQuery. bindView compares
	 * them with the cursor row position to choose the highlighted rows.
	 */
	private int rankFrom;
	private int rankTo;
	/**
	 * Shared by both rank spinner touch listeners. A touch on either spinner within 1500 ms of an
	 * accepted touch on the other is also swallowed.
	 */
	private long lastClickTime = 0;
	
	private int maxMissingCount = 0;
	/**
	 * Holds numbers wrapped in '#' delimiters, for example "#3#17#". bindView tests membership
	 * with "#n#", and the copy button turns each '#' into a line break.
	 */
	private String selectedNumbers = "";
	/**
	 * Slash-joined filter labels built in runQuery. The same text is shown in txtMsg, placed in
	 * the copied text, and used as the clip label.
	 */
	public String filterSummary = "";
	/**
	 * Distinct numbers that bindView has displayed since the last runQuery cleared the list. Its
	 * size is the count shown in the list title.
	 */
	public ArrayList<String> drawnNumbers = new ArrayList<String>();
	/**
	 * Set from the checked radio index in runQuery. The value 1 makes bindView use five-number
	 * bands, and any other value uses ten-number bands.
	 */
	private int sectionIndex;
	/**
	 * Keeps at most one loaded ad. Any previous ad is destroyed when a new one arrives, and the
	 * current one is destroyed in onDestroy.
	 */
	private NativeAd nativeAd;
	
	@Override
	public boolean onSupportNavigateUp() {
		// Sends the toolbar up arrow down the same path as the back key, so both end by finishing
		// the activity.
		onBackPressed();
        return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "SetTextI18n" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ltpr_rulenotshow);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The ad request is asynchronous and fills frameAdsHolder later, so it does not hold up
        // the rest of setup.
        loadNativeAd();
        database = new LottoDatabase(this);
        database.open();
        queryButton = (TextView)findViewById(R.id.btnQuery);
        queryButton.setOnClickListener(new OnClickListener() {
            
            public void onClick(View v) {
            	
            	LinearLayout layDummy = (LinearLayout)findViewById(R.id.layDummyWordedit);
                // Moving focus to a dummy layout takes it away from the range EditTexts. Without
                // this, an edited field could keep focus and the keyboard could reappear after it
                // is hidden.
                layDummy.requestFocus();
                
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(queryButton.getWindowToken(), 0);
                
                runQuery();
            }
        });
        ImageView btnCopy = findViewById(R.id.btnCopyValue);
        btnCopy.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
    			try {
    				// Builds the copied text from a heading, the summary and one number per line.
    				// For example, "#3#17#" becomes "\n3\n17\n", and trim turns that into "3\n17".
    				String numberLines = selectedNumbers.replace("#", "\n").trim();
    				String clipText = "미출현번호\n\n"
    						+ filterSummary + "\n\n"
    						+ numberLines;
    				
    				ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
    				ClipData clip = ClipData.newPlainText (filterSummary, clipText);
    				clipboard.setPrimaryClip(clip);
    				
    				String toastMsg = "검색결과값이 복사 되었습니다.\n원하는 곳에서 붙여넣기 하여 이용하세요.";
    				AppUtils.showCenterToast(getApplicationContext(), toastMsg);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
        });
        LinearLayout layTableTitle = findViewById(R.id.layTableTitle);
        layTableTitle.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
    			// Tapping the table title toggles the filter pane between visible and gone, which
    			// gives the list more room.
    			RelativeLayout relSearchPane = (RelativeLayout)findViewById(R.id.layMiddle);
    			if (relSearchPane.getVisibility() == View.VISIBLE) {
    				relSearchPane.setVisibility(View.GONE);
    			}
    			else {
    				relSearchPane.setVisibility(View.VISIBLE);
    			}
            }
        });
        // Defaults used when nothing is saved: ten-number sections, period position 1, sort 0,
        // bonus position 0, rank positions 0 to 8 (shown as ranks 1 to 9), and both range fields
        // 0.
        SharedPreferences settings = getSharedPreferences("myPref", MODE_PRIVATE);
        int prevSect = settings.getInt("RuleNotshowSect", 0);
        int prevPeriod = settings.getInt("RuleNotshowPeriod", 1);
        int prevSort = settings.getInt("RuleNotshowSort", 0);
        int prevBonus = settings.getInt("RuleNotshowBonus", 0);
        int prevCntFr = settings.getInt("RuleNotshowCntfr", 0);
        int prevCntTo = settings.getInt("RuleNotshowCntto", 8);
        int prevSeqFr = settings.getInt("RuleNotshowSeqfr", 0);
        int prevSeqTo = settings.getInt("RuleNotshowSeqto", 0);
        // The latest draw record ("round m date m ...") is split on runs of 'm', and the part
        // before the first one is parsed as the draw number. Without a stored draw the record
        // holds no 'm', lastDrawNo stays 0 and preset ranges start at 0 minus the offset.
        String latestRecord = database.getLatestWinningRecord();
        lastDrawNo = 0;
        if (latestRecord.contains("m")) {
        	lastDrawNo = Integer.parseInt(latestRecord.split("[m]+")[0]);
        }
        // The saved range values are written first. For any preset period, the period listener
        // later overwrites both fields, so these values stay visible only for the custom period at
        // position 5.
        EditText edtGrpSeqFr = (EditText)findViewById(R.id.edtGrpSeqFr);
        edtGrpSeqFr.setText(String.valueOf(prevSeqFr));
        edtGrpSeqFr.invalidate();
        EditText edtGrpSeqTo = (EditText)findViewById(R.id.edtGrpSeqTo);
        edtGrpSeqTo.setText(String.valueOf(prevSeqTo));
        edtGrpSeqTo.invalidate();
        RadioGroup radGrpSect = (RadioGroup)findViewById(R.id.radGrpSect);
        // The saved section is an index into the group's children, the same value runQuery stores
        // through indexOfChild, so the order of the radio buttons in the layout must stay fixed.
        RadioButton radGrpSectBtn = (RadioButton)radGrpSect.getChildAt(prevSect);
        radGrpSectBtn.setChecked(true);
        final Spinner periodSpinner = (Spinner)findViewById(R.id.spnGrpPeriod);
        periodSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
    		// Restyles the selected item's text, then sets up the range fields. Only position 5
    		// lets the user type a range, and every other position fills both fields from
    		// lastDrawNo.
    		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    			if (periodSpinner != null && periodSpinner.getChildAt(0) != null) {
    				((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
        			((TextView)parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    			}
    			
    			EditText edtSeqFr = (EditText)findViewById(R.id.edtGrpSeqFr);
    			EditText edtSeqTo = (EditText)findViewById(R.id.edtGrpSeqTo);
    			// Position 5 is the custom range. It is the only period for which runQuery reads
    			// the two EditTexts.
    			if (pos == 5) {
    				edtSeqFr.setEnabled(true);
    				edtSeqTo.setEnabled(true);
    				edtSeqFr.setTextColor(Color.parseColor("#787878"));
    				edtSeqTo.setTextColor(Color.parseColor("#787878"));
    			}
    			else {
    				edtSeqFr.setEnabled(false);
    				edtSeqTo.setEnabled(false);
    				edtSeqFr.setTextColor(Color.parseColor("#BDBDBD"));
    				edtSeqTo.setTextColor(Color.parseColor("#BDBDBD"));
    				
    				// Preset ranges end at the latest draw. Worked example with lastDrawNo 1000:
    				// position 1 gives 998 to 1000 (3 draws), position 2 gives 996 to 1000 (5),
    				// position 3 gives 991 to 1000 (10), position 4 gives 986 to 1000 (15), and
    				// position 0 gives 1 to 1000.
    				edtSeqTo.setText(String.valueOf(lastDrawNo));
    				String strSeqFr = "0";
    				if (pos == 0) {
    					strSeqFr = "1";
    				}
    				else if (pos == 1) {
    					strSeqFr = String.valueOf(lastDrawNo - 2);
    				}
    				else if (pos == 2) {
    					strSeqFr = String.valueOf(lastDrawNo - 4);
    				}
    				else if (pos == 3) {
    					strSeqFr = String.valueOf(lastDrawNo - 9);
    				}
    				else if (pos == 4) {
    					strSeqFr = String.valueOf(lastDrawNo - 14);
    				}
    				
    				edtSeqFr.setText(strSeqFr);
    			}
    		}
    		public void onNothingSelected(AdapterView<?> parent) {
    		}
        });
        // Restoring the saved period lets the listener fill the range fields. runQuery still
        // passes 0 and 0 for presets, so for presets these fields are for display only.
        periodSpinner.setSelection(prevPeriod);
        final Spinner sortSpinner = (Spinner)findViewById(R.id.spnGrpSort);
        sortSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    			if (sortSpinner == null) return;
    			if (sortSpinner.getChildAt(0) != null) {
    				((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
        			((TextView)parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    			}
    		}
    		public void onNothingSelected(AdapterView<?> parent) {
    		}
        });
        sortSpinner.setSelection(prevSort);
        final Spinner spnGrpBonus = (Spinner)findViewById(R.id.spnGrpBonus);
        spnGrpBonus.setOnItemSelectedListener(new OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    			if (spnGrpBonus == null) return;
    			if (spnGrpBonus.getChildAt(0) != null) {
    				((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
        			((TextView)parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    			}
    		}
    		public void onNothingSelected(AdapterView<?> parent) {
    		}
        });
        spnGrpBonus.setSelection(prevBonus);
        final Spinner spnGrpCntFr = (Spinner)findViewById(R.id.spnGrpCntFr);
        // The rank spinner's own dropdown is replaced by the nine-button dialog. Returning true
        // consumes every touch, so the dropdown never opens.
        spnGrpCntFr.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 중복 클릭 방지
                if ( SystemClock.elapsedRealtime() - lastClickTime < 1500 ){
                    return true;
                }
                // A single tap delivers at least a down and an up event. The 1500 ms window lets
                // only the first event open a dialog.
                lastClickTime = SystemClock.elapsedRealtime();

                // Argument 1 tells showNumberPicker to edit the starting rank spinner.
                showNumberPicker(1);
                return true;
            }
        });
        spnGrpCntFr.setOnItemSelectedListener(new OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    			if (parent == null) return;
    			
    			if ((parent).getChildAt(0) != null) {
    				((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
        			((TextView)parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    			}
    		}
    		public void onNothingSelected(AdapterView<?> parent) {
    		}
        });
        spnGrpCntFr.setSelection(prevCntFr);
        final Spinner spnGrpCntTo = (Spinner)findViewById(R.id.spnGrpCntTo);
        spnGrpCntTo.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 중복 클릭 방지
                if ( SystemClock.elapsedRealtime() - lastClickTime < 1500 ){
                    return true;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // Argument 2, or any value other than 1, makes showNumberPicker edit the ending
                // rank spinner.
                showNumberPicker(2);
                return true;
            }
        });
        spnGrpCntTo.setOnItemSelectedListener(new OnItemSelectedListener() {
    		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    			if (parent == null) return;
    			
    			if ((parent).getChildAt(0) != null) {
    				((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#FF787878"));
        			((TextView)parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    			}
    		}
    		public void onNothingSelected(AdapterView<?> parent) {
    		}
        });
        spnGrpCntTo.setSelection(prevCntTo);
        SharedPreferences.Editor editor = settings.edit();
        // Stores 0 under "SyncStart" before the first query. This activity writes that key but
        // never reads it.
        editor.putInt("SyncStart", 0);
        editor.commit();
        
        // Runs the restored filters at once through the same handler a user tap uses, so focus is
        // cleared and the keyboard is hidden here as well.
        queryButton.performClick();
    }
	
	@Override
	public void onDestroy() {
		// Releases the ad first, then clears the cache, then closes the result cursor, all before
		// the activity itself is torn down.
		if (nativeAd != null) {
            nativeAd.destroy();
        }
		 try {
	            AppUtils.clearCache(this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		if (resultCursor != null) resultCursor.close();
		super.onDestroy();
	}

	@Override
    protected void onPause() {
        try {
            // The cache is cleared on every pause, not only on destroy. Any failure is logged and
            // does not stop the pause.
            AppUtils.clearCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
	
	@SuppressLint("SetTextI18n")
	private void runQuery() {
		// Disabling the button blocks a second query while this one runs. Each early return below
		// re-enables it, so the button cannot stay disabled.
		queryButton.setEnabled(false);
		
		RadioGroup sectGroup = (RadioGroup)findViewById(R.id.radGrpSect);
		View checkedButton = sectGroup.findViewById(sectGroup.getCheckedRadioButtonId());
		// The section is the position of the checked button within its group. The same index is
		// saved and later passed to getChildAt on restore.
		int sectIdx = sectGroup.indexOfChild(checkedButton);
		
    	int periodIdx = ((Spinner)findViewById(R.id.spnGrpPeriod)).getSelectedItemPosition();
    	int sortIdx = ((Spinner)findViewById(R.id.spnGrpSort)).getSelectedItemPosition();
    	int bonusIdx = ((Spinner)findViewById(R.id.spnGrpBonus)).getSelectedItemPosition();
    	
    	int cntFrIdx = ((Spinner)findViewById(R.id.spnGrpCntFr)).getSelectedItemPosition();
    	int cntToIdx = ((Spinner)findViewById(R.id.spnGrpCntTo)).getSelectedItemPosition();
    	
    	String strSeqFr = "0";
    	String strSeqTo = "0";
    	
    	// Ranks are compared as spinner positions, and equal values are allowed. For example, from
    	// 3 to 3 highlights only the fourth-ranked row.
    	if (cntFrIdx > cntToIdx) {
    		String toastMsg = "순위가 잘 못 입력되었습니다.\n시작값은 종료값보다 더 작아야 합니다.";
    		AppUtils.showBottomToast(getApplicationContext(), toastMsg);
    		queryButton.setEnabled(true);
    		return;
    	}
    	// Only the custom period reads the range fields. Each bound must be nonblank, must not be
    	// exactly "0", and must contain digits only, or the query stops with a toast.
    	if (periodIdx == 5) {
    		strSeqFr = ((EditText)findViewById(R.id.edtGrpSeqFr)).getText().toString().trim();
        	if (strSeqFr.isEmpty() || strSeqFr.equals("") || strSeqFr.equals("0") || !TextUtils.isDigitsOnly(strSeqFr)) {
        		String toastMsg = "기간이 입력되지 않았거나 옳지 않습니다.\n\n입력한 기간을 확인하세요.";
        		AppUtils.showBottomToast(getApplicationContext(), toastMsg);
        		queryButton.setEnabled(true);
        		return;
        	}
        	strSeqTo = ((EditText)findViewById(R.id.edtGrpSeqTo)).getText().toString().trim();
        	if (strSeqTo.isEmpty() || strSeqTo.equals("") || strSeqTo.equals("0") || !TextUtils.isDigitsOnly(strSeqTo)) {
        		String toastMsg = "기간이 입력되지 않았거나 옳지 않습니다.\n\n입력한 기간을 확인하세요.";
        		AppUtils.showBottomToast(getApplicationContext(), toastMsg);
        		queryButton.setEnabled(true);
        		return;
        	}
    	}
    	// Stored before the adapter is created, because bindView reads these fields for every row
    	// it draws.
    	rankFrom = cntFrIdx;
    	rankTo = cntToIdx;
    	SharedPreferences settings = getSharedPreferences("myPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        
        // The indexes saved here are the same keys onCreate reads. For preset periods both range
        // values are saved as 0, and the period listener replaces them on restore.
        editor.putInt("RuleNotshowSect", sectIdx);
        editor.putInt("RuleNotshowPeriod", periodIdx);
        editor.putInt("RuleNotshowSort", sortIdx);
        editor.putInt("RuleNotshowBonus", bonusIdx);
        editor.putInt("RuleNotshowCntfr", cntFrIdx);
        editor.putInt("RuleNotshowCntto", cntToIdx);
        editor.putInt("RuleNotshowSeqfr", Integer.parseInt(strSeqFr));
        editor.putInt("RuleNotshowSeqto", Integer.parseInt(strSeqTo));
        editor.commit();
    	// Set before the new adapter is attached, so every row bound from the new cursor uses the
    	// new band width.
    	sectionIndex = sectIdx;
    	filterSummary = "";
    	
    	// The summary joins section, period, sort, one-based ranks and bonus with '/'. For
    	// example, section 0, period 3, sort 1, ranks 0 to 8 and bonus 0 give "10번대/최근 10주간/갯수
    	// 상위/순위 1~9/보너스 포함".
    	if (sectIdx == 0) {
    		filterSummary += "10번대/";
    	}
    	else if (sectIdx == 1) {
    		filterSummary += "5번대/";
    	}
    	if (periodIdx == 0) {
    		filterSummary += "전체기간/";
    	}
    	else if (periodIdx == 1) {
    		filterSummary += "최근 3주간/";
    	}
    	else if (periodIdx == 2) {
    		filterSummary += "최근 5주간/";
    	}
    	else if (periodIdx == 3) {
    		filterSummary += "최근 10주간/";
    	}
    	else if (periodIdx == 4) {
    		filterSummary += "최근 15주간/";
    	}
    	else if (periodIdx == 5) {
    		filterSummary += "기간 " + strSeqFr + "~" + strSeqTo + "회/";
    	}
    	if (sortIdx == 0) {
    		filterSummary += "번호순/";
    	}
    	else if (sortIdx == 1) {
    		filterSummary += "갯수 상위/";
    	}
    	else if (sortIdx == 2) {
    		filterSummary += "갯수 하위/";
    	}
    	// Spinner positions are zero-based, so 1 is added to show ranks the way users count them.
    	filterSummary += "순위 " + String.valueOf((cntFrIdx+1)) + "~" + String.valueOf((cntToIdx+1)) + "/";
    	if (bonusIdx == 0) {
    		filterSummary += "보너스 포함";
    	}
    	else if (bonusIdx == 1) {
    		filterSummary += "보너스 미포함";
    	}
    	((TextView)findViewById(R.id.txtMsg)).setText(filterSummary);
    	// Cleared so that the title count is built again from the rows bound for this query only.
    	drawnNumbers.clear();
    	// The missing-number string depends on period, bonus and range. Section and sort are not
    	// passed, so both band widths test membership against the same set.
    	selectedNumbers = database.getExcludedBallsString(periodIdx,bonusIdx,Integer.parseInt(strSeqFr),
				Integer.parseInt(strSeqTo));
    	// Takes the same filters as the query below, and the section as well.
    	maxMissingCount = database.getMaxMissingCount(sectIdx,periodIdx,bonusIdx,Integer.parseInt(strSeqFr),
				Integer.parseInt(strSeqTo));
    	
    	// The old cursor is closed before the field is replaced, so only one result cursor is open
    	// at a time.
    	if (resultCursor != null) resultCursor.close();
    	// Returns one row per band with BALL_NUM holding the band's first number and CNT holding
    	// its count, in the order chosen by the sort position.
    	this.resultCursor = database.queryBallCountsOrdered(sectIdx, periodIdx, sortIdx, bonusIdx,
				Integer.parseInt(strSeqFr), Integer.parseInt(strSeqTo));
    	RuleNotshowAdapter adapter = new RuleNotshowAdapter(this, resultCursor);
    	ListView listview = (ListView)findViewById(android.R.id.list);
    	listview.setAdapter(adapter);
    	
    	LinearLayout layNotEntered = (LinearLayout)findViewById(R.id.layNotEntered);
    	// The "not entered" notice is shown only when the database reports no draw sequence above
    	// 0.
    	layNotEntered.setVisibility(database.getLatestWinningSeq() > 0 ? View.GONE : View.VISIBLE);
    	
    	queryButton.setEnabled(true);
    }
	
	private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Any ImageView the media view adds later gets adjustViewBounds, so an image keeps its
        // aspect ratio inside the view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Each asset view is registered with the ad view before setNativeAd at the end, which is
        // the call that binds the ad to these views.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Zero-width spaces let long text wrap at any character.
        String headline = nativeAd.getHeadline().replaceAll(".(?!$)", "$0\u200B");
        ((TextView) adView.getHeadlineView()).setText(headline);
        ((TextView) adView.getHeadlineView()).setEllipsize(TruncateAt.END);

        // Media content is set whether or not it holds video. The checks below decide whether the
        // media view or the icon is shown.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // INVISIBLE rather than GONE keeps the space of a missing body, so the layout does not
        // shift.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

            // The body gets the same wrapping treatment as the headline. A zero-width space goes
            // after every character except the last, so "AB C" becomes A, ZWSP, B, ZWSP, space,
            // ZWSP, C.
            String body = nativeAd.getBody().replaceAll(".(?!$)", "$0\u200B");
            ((TextView) adView.getBodyView()).setText(body);
            ((TextView) adView.getBodyView()).setEllipsize(TruncateAt.END);
        }

        // A missing call-to-action is hidden but keeps its space, the same way as the body.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        MediaContent mediaContent = nativeAd.getMediaContent();
        // The default state is media shown and icon hidden. Only the narrow-video case below swaps
        // the two.
        mediaView.setVisibility(View.VISIBLE);
        adView.getIconView().setVisibility(View.GONE);

        // Show the icon instead of narrow media.
        if (mediaContent.hasVideoContent() && nativeAd.getIcon() != null) {
            // An aspect ratio under 0.8 means the video is noticeably taller than it is wide. For
            // example, 9:16 gives about 0.56 and the icon is shown, while 16:9 gives about 1.78
            // and the media stays.
            if (mediaContent.getAspectRatio() < 0.8) {
                mediaView.setVisibility(View.GONE);
                ((ImageView) adView.getIconView())
                        .setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        // Price, star rating and advertiser are always hidden, whatever the ad supplies.
        adView.getPriceView().setVisibility(View.GONE);
        adView.getStarRatingView().setVisibility(View.GONE);
        adView.getAdvertiserView().setVisibility(View.GONE);
        // Registers the ad with the populated views. This comes after every view is set.
        adView.setNativeAd(nativeAd);
    }
	
	@SuppressLint("InflateParams")
    private void showNumberPicker(final int whichRank) {
    	
    	LayoutInflater inflater = LayoutInflater.from(this);
		ViewGroup container = (ViewGroup)findViewById(R.id.layout_root);
		final View dialogView = inflater.inflate(R.layout.gnwd_ball_dialog9, container);
		
		String number = "";
		if (whichRank == 1) {
			Spinner spnGrpCntFr = (Spinner)findViewById(R.id.spnGrpCntFr);
			// The current spinner position plus 1 is the rank whose button starts out highlighted.
			// For example, position 8 highlights btnMark9.
			number = String.valueOf((spnGrpCntFr.getSelectedItemPosition() + 1));
		}
		else {
			Spinner spnGrpCntTo = (Spinner)findViewById(R.id.spnGrpCntTo);
			number = String.valueOf((spnGrpCntTo.getSelectedItemPosition() + 1));
		}
		// Each button's tag records selection: 1 for the chosen rank and 0 for the others. The
		// save handler reads these tags, so every button must get an Integer tag before the dialog
		// is shown.
		Button mark1 = (Button)dialogView.findViewById(this.getResources().getIdentifier("btnMark1", "id", getPackageName()));
		if (number.equals("1")) {
			mark1.setTag(1);
			mark1.setTextColor(Color.parseColor("#FFFFFF"));
			mark1.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
		}
		else {
			mark1.setTag(0);
			mark1.setTextColor(Color.parseColor("#000000"));
			mark1.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
		}
		mark1.invalidate();
		// Clearing all nine buttons before marking the tapped one keeps at most one tag at 1.
		// After any tap exactly one button is selected.
		mark1.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				
				for (int idx = 1; idx <= 9; idx++) {
					int resID = LtprRuleNotshow.this.getResources().getIdentifier("btnMark" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
					Button lmark = (Button)dialogView.findViewById(resID);
					lmark.setTag(0);
					lmark.setTextColor(Color.parseColor("#000000"));
					lmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
					lmark.invalidate();
				}

				v.setTag(1);
				Button nmark = (Button)v;
				nmark.setTextColor(Color.parseColor("#FFFFFF"));
				nmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				
			}
		});
		Button mark2 = (Button)dialogView.findViewById(this.getResources().getIdentifier("btnMark2", "id", getPackageName()));
		if (number.equals("2")) {
			mark2.setTag(1);
			mark2.setTextColor(Color.parseColor("#FFFFFF"));
			mark2.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
		}
		else {
			mark2.setTag(0);
			mark2.setTextColor(Color.parseColor("#000000"));
			mark2.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
		}
		mark2.invalidate();
		// Same single-selection handler as the first button. Every button runs the same
		// reset-then-mark steps, so any change must be made to all nine.
		mark2.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				
				for (int idx = 1; idx <= 9; idx++) {
					int resID = LtprRuleNotshow.this.getResources().getIdentifier("btnMark" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
					Button lmark = (Button)dialogView.findViewById(resID);
					lmark.setTag(0);
					lmark.setTextColor(Color.parseColor("#000000"));
					lmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
					lmark.invalidate();
				}
				
				v.setTag(1);
				Button nmark = (Button)v;
				nmark.setTextColor(Color.parseColor("#FFFFFF"));
				nmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				
			}
		});
		Button mark3 = (Button)dialogView.findViewById(this.getResources().getIdentifier("btnMark3", "id", getPackageName()));
		if (number.equals("3")) {
			mark3.setTag(1);
			mark3.setTextColor(Color.parseColor("#FFFFFF"));
			mark3.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
		}
		else {
			mark3.setTag(0);
			mark3.setTextColor(Color.parseColor("#000000"));
			mark3.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
		}
		mark3.invalidate();
		mark3.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				
				for (int idx = 1; idx <= 9; idx++) {
					int resID = LtprRuleNotshow.this.getResources().getIdentifier("btnMark" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
					Button  lmark = (Button)dialogView.findViewById(resID);
					lmark.setTag(0);
					lmark.setTextColor(Color.parseColor("#000000"));
					lmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
					lmark.invalidate();
				}
				
				v.setTag(1);
				Button nmark = (Button)v;
				nmark.setTextColor(Color.parseColor("#FFFFFF"));
				nmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				
			}
		});
		Button mark4 = (Button)dialogView.findViewById(this.getResources().getIdentifier("btnMark4", "id", getPackageName()));
		if (number.equals("4")) {
			mark4.setTag(1);
			mark4.setTextColor(Color.parseColor("#FFFFFF"));
			mark4.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
		}
		else {
			mark4.setTag(0);
			mark4.setTextColor(Color.parseColor("#000000"));
			mark4.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
		}
		mark4.invalidate();
		mark4.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				
				for (int idx = 1; idx <= 9; idx++) {
					int resID = LtprRuleNotshow.this.getResources().getIdentifier("btnMark" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
					Button lmark = (Button)dialogView.findViewById(resID);
					lmark.setTag(0);
					lmark.setTextColor(Color.parseColor("#000000"));
					lmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
					lmark.invalidate();
				}
				
				v.setTag(1);
				Button nmark = (Button)v;
				nmark.setTextColor(Color.parseColor("#FFFFFF"));
				nmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				
			}
		});
		Button mark5 = (Button)dialogView.findViewById(this.getResources().getIdentifier("btnMark5", "id", getPackageName()));
		if (number.equals("5")) {
			mark5.setTag(1);
			mark5.setTextColor(Color.parseColor("#FFFFFF"));
			mark5.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
		}
		else {
			mark5.setTag(0);
			mark5.setTextColor(Color.parseColor("#000000"));
			mark5.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
		}
		mark5.invalidate();
		mark5.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				
				for (int idx = 1; idx <= 9; idx++) {
					int resID = LtprRuleNotshow.this.getResources().getIdentifier("btnMark" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
					Button lmark = (Button)dialogView.findViewById(resID);
					lmark.setTag(0);
					lmark.setTextColor(Color.parseColor("#000000"));
					lmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
					lmark.invalidate();
				}
				
				v.setTag(1);
				Button nmark = (Button)v;
				nmark.setTextColor(Color.parseColor("#FFFFFF"));
				nmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				
			}
		});
		Button mark6 = (Button)dialogView.findViewById(this.getResources().getIdentifier("btnMark6", "id", getPackageName()));
		if (number.equals("6")) {
			mark6.setTag(1);
			mark6.setTextColor(Color.parseColor("#FFFFFF"));
			mark6.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
		}
		else {
			mark6.setTag(0);
			mark6.setTextColor(Color.parseColor("#000000"));
			mark6.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
		}
		mark6.invalidate();
		mark6.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				
				for (int idx = 1; idx <= 9; idx++) {
					int resID = LtprRuleNotshow.this.getResources().getIdentifier("btnMark" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
					Button lmark = (Button)dialogView.findViewById(resID);
					lmark.setTag(0);
					lmark.setTextColor(Color.parseColor("#000000"));
					lmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
					lmark.invalidate();
				}
				
				v.setTag(1);
				Button nmark = (Button)v;
				nmark.setTextColor(Color.parseColor("#FFFFFF"));
				nmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				
			}
		});
		Button mark7 = (Button)dialogView.findViewById(this.getResources().getIdentifier("btnMark7", "id", getPackageName()));
		if (number.equals("7")) {
			mark7.setTag(1);
			mark7.setTextColor(Color.parseColor("#FFFFFF"));
			mark7.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
		}
		else {
			mark7.setTag(0);
			mark7.setTextColor(Color.parseColor("#000000"));
			mark7.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
		}
		mark7.invalidate();
		mark7.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				
				for (int idx = 1; idx <= 9; idx++) {
					int resID = LtprRuleNotshow.this.getResources().getIdentifier("btnMark" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
					Button lmark = (Button)dialogView.findViewById(resID);
					lmark.setTag(0);
					lmark.setTextColor(Color.parseColor("#000000"));
					lmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
					lmark.invalidate();
				}
				
				v.setTag(1);
				Button nmark = (Button)v;
				nmark.setTextColor(Color.parseColor("#FFFFFF"));
				nmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				
			}
		});
		Button mark8 = (Button)dialogView.findViewById(this.getResources().getIdentifier("btnMark8", "id", getPackageName()));
		if (number.equals("8")) {
			mark8.setTag(1);
			mark8.setTextColor(Color.parseColor("#FFFFFF"));
			mark8.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
		}
		else {
			mark8.setTag(0);
			mark8.setTextColor(Color.parseColor("#000000"));
			mark8.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
		}
		mark8.invalidate();
		mark8.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				
				for (int idx = 1; idx <= 9; idx++) {
					int resID = LtprRuleNotshow.this.getResources().getIdentifier("btnMark" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
					Button lmark = (Button)dialogView.findViewById(resID);
					lmark.setTag(0);
					lmark.setTextColor(Color.parseColor("#000000"));
					lmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
					lmark.invalidate();
				}
				
				v.setTag(1);
				Button nmark = (Button)v;
				nmark.setTextColor(Color.parseColor("#FFFFFF"));
				nmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				
			}
		});
		Button mark9 = (Button)dialogView.findViewById(this.getResources().getIdentifier("btnMark9", "id", getPackageName()));
		if (number.equals("9")) {
			mark9.setTag(1);
			mark9.setTextColor(Color.parseColor("#FFFFFF"));
			mark9.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
		}
		else {
			mark9.setTag(0);
			mark9.setTextColor(Color.parseColor("#000000"));
			mark9.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
		}
		mark9.invalidate();
		mark9.setOnClickListener(new OnClickListener() {
				
			public void onClick(View v) {
				
				for (int idx = 1; idx <= 9; idx++) {
					int resID = LtprRuleNotshow.this.getResources().getIdentifier("btnMark" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
					Button lmark = (Button)dialogView.findViewById(resID);
					lmark.setTag(0);
					lmark.setTextColor(Color.parseColor("#000000"));
					lmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball);
					lmark.invalidate();
				}
				
				v.setTag(1);
				Button nmark = (Button)v;
				nmark.setTextColor(Color.parseColor("#FFFFFF"));
				nmark.setBackgroundResource(R.drawable.round_button_dlg_lottoball_active);
				
			}
		});
		
		// The title names which end of the rank range is being edited. The no-title window feature
		// requested below is applied to this dialog as well.
		String title = "순서: 시작번호";
		if (whichRank != 1) {
			title = "순서: 끝번호";
		}
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LtprRuleNotshow.this);
		dialogBuilder.setTitle(title);
        dialogBuilder.setView(dialogView);
		// Save scans the buttons in order and applies the first one tagged 1. Button n sets
		// spinner position n minus 1, so btnMark9 sets position 8.
		dialogBuilder.setPositiveButton("저장",new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

        		for (int idx = 1; idx <= 9; idx++) {
        			int resID = LtprRuleNotshow.this.getResources().getIdentifier("btnMark" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
        			Button lmark = (Button)dialogView.findViewById(resID);
        			
        			if (((Integer)lmark.getTag()).intValue() == 1) {
        				
        				if (whichRank == 1) {
        					try {
		        				Spinner spnGrpCntFr = (Spinner)findViewById(R.id.spnGrpCntFr);
		        				spnGrpCntFr.setSelection(idx-1);
        					}
		        			catch (Exception e) {
		        				Spinner spnGrpCntFr = (Spinner)findViewById(R.id.spnGrpCntFr);
		        				spnGrpCntFr.setSelection(0);
		        			}
        				}
        				else {
        					try {
		        				Spinner spnGrpCntTo = (Spinner)findViewById(R.id.spnGrpCntTo);
		        				spnGrpCntTo.setSelection(idx-1);
        					}
		        			catch (Exception e) {
		        				Spinner spnGrpCntTo = (Spinner)findViewById(R.id.spnGrpCntTo);
		        				spnGrpCntTo.setSelection(4);
		        			}
        				}
        				
        				// Only one button can carry tag 1, so the scan stops at the first match.
        				// If no button is tagged, nothing changes.
        				break;
        			}
        				
        		}
				
			}
		});
		// Cancel has no action of its own and only dismisses, so both spinners keep their values.
		dialogBuilder.setNegativeButton("취소",new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		});
		Dialog dialog = dialogBuilder.create();
		// Touching outside does not dismiss the dialog, so it closes only through Save or Cancel.
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.show();
		
	}
	
	private void loadNativeAd() {
        // One ad is requested per call, and this activity calls it only from onCreate.
        AdLoader.Builder builder = new AdLoader.Builder(this,
                "ca-app-pub-0000000000000000/0000000000");

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Drop the ad when the activity is going away.
                boolean isDestroyed = false;
                // isDestroyed exists only from API 17. On older releases the check relies on
                // isFinishing and isChangingConfigurations alone.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = isDestroyed();
                }
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // Destroys a previously held ad before the field points to the new one, so two
                // loaded ads are never kept.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = findViewById(R.id.frameAdsHolder);
                // The ad view is inflated without a parent and filled in completely, then swapped
                // into the frame in place of any earlier content.
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_show, null);
                populateNativeAd(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                
            }

        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        // A failed load is ignored. The frame keeps whatever it already held, which is nothing on
        // a first load.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            	
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
	
	/**
	 * Draws one list row per band from the cursor. It shows the band label, the missing numbers in
	 * that band taken from selectedNumbers, and the band's count, and it highlights rows whose
	 * position falls in the selected rank range.
	 */
	private class RuleNotshowAdapter extends CursorAdapter {
		
		public RuleNotshowAdapter(Context context, Cursor c) {
			super(context, c);
			// This inflater is stored but not used, because newView creates its own from the
			// context it is given.
			this.inflater = LayoutInflater.from(context);
		}

		public void bindView(View paramView, Context paramContext, Cursor paramCursor) {
			
			// Rows are recycled, so all ten number slots are hidden first. Only slots for numbers
			// found in this band are shown again.
			for (int idx = 1; idx <= 10; idx++) {
				int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(idx), "id", LtprRuleNotshow.this.getPackageName());
				TextView txtNum = (TextView)paramView.findViewById(resID);
				txtNum.setVisibility(View.GONE);
			}
			
			TextView txtWinNum = (TextView)paramView.findViewById(R.id.txtWinNum);
			TextView txtWinCnt = (TextView)paramView.findViewById(R.id.txtWinCnt);
			
			// Five-number bands start at 1, 6, 11 and so on up to 41. A BALL_NUM outside that set
			// shows the raw value with no numbers.
			if( sectionIndex == 1 ) {
				int bandStart = paramCursor.getInt(paramCursor.getColumnIndex("BALL_NUM"));
				if (bandStart == 1) {
					txtWinNum.setText("1 ~ 5번");
					int strPos = 1;
					for (int idx = 1; idx <= 5; idx++) {
						// Both delimiters are needed for an exact match. For example, "#11#"
						// contains "1#" but not "#1#", so 1 is not shown by mistake.
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							// strPos counts only shown numbers, so found numbers fill slots from
							// the left with no gaps. For example, finding 2 and 4 in band 1 to 5
							// fills num1 and num2.
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							// bindView runs again for the same rows as the list scrolls. The check
							// keeps each number once, so the title count is not inflated.
							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 6) {
					txtWinNum.setText("6 ~ 10번");
					int strPos = 1;
					for (int idx = 6; idx <= 10; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 11) {
					txtWinNum.setText("11 ~ 15번");
					int strPos = 1;
					for (int idx = 11; idx <= 15; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 16) {
					txtWinNum.setText("16 ~ 20번");
					int strPos = 1;
					for (int idx = 16; idx <= 20; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 21) {
					txtWinNum.setText("21 ~ 25번");
					int strPos = 1;
					for (int idx = 21; idx <= 25; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 26) {
					txtWinNum.setText("26 ~ 30번");
					int strPos = 1;
					for (int idx = 26; idx <= 30; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 31) {
					txtWinNum.setText("31 ~ 35번");
					int strPos = 1;
					for (int idx = 31; idx <= 35; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 36) {
					txtWinNum.setText("36 ~ 40번");
					int strPos = 1;
					for (int idx = 36; idx <= 40; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 41) {
					txtWinNum.setText("41 ~ 45번");
					int strPos = 1;
					for (int idx = 41; idx <= 45; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else {
					txtWinNum.setText(paramCursor.getString(paramCursor.getColumnIndex("BALL_NUM")));
				}
			}
			else {
				// Ten-number bands start at 1, 11, 21, 31 and 41. The last band covers only 41 to
				// 45, so at most five of its slots are used.
				int bandStart = paramCursor.getInt(paramCursor.getColumnIndex("BALL_NUM"));
				if (bandStart == 1) {
					txtWinNum.setText("1 ~ 10번");
					int strPos = 1;
					for (int idx = 1; idx <= 10; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 11) {
					txtWinNum.setText("11 ~ 20번");
					int strPos = 1;
					for (int idx = 11; idx <= 20; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 21) {
					txtWinNum.setText("21 ~ 30번");
					int strPos = 1;
					for (int idx = 21; idx <= 30; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 31) {
					txtWinNum.setText("31 ~ 40번");
					int strPos = 1;
					for (int idx = 31; idx <= 40; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else if (bandStart == 41) {
					txtWinNum.setText("41 ~ 45번");
					int strPos = 1;
					for (int idx = 41; idx <= 45; idx++) {
						String mark = "#" + String.valueOf(idx) + "#";
						
						boolean result = selectedNumbers.contains(mark);
						if (result) {
							int resID = LtprRuleNotshow.this.getResources().getIdentifier("num" + String.valueOf(strPos), "id", LtprRuleNotshow.this.getPackageName());
							TextView txtNum = (TextView)paramView.findViewById(resID);
							txtNum.setText(String.valueOf(idx));
							txtNum.setVisibility(View.VISIBLE);
							
							setBallBackground(txtNum);
							strPos++;

							if (drawnNumbers.indexOf(String.valueOf(idx)) < 0) {
								drawnNumbers.add(String.valueOf(idx));
							}
						}
					}
				}
				else {
					txtWinNum.setText(paramCursor.getString(paramCursor.getColumnIndex("BALL_NUM")));
				}
			}
			// The title is looked up in the activity, not the row. After each bind it shows the
			// number of distinct numbers collected since the last query.
			TextView txtTitle2 = findViewById(R.id.txtTitle2);
			if (txtTitle2 != null) {
				txtTitle2.setText("미출현번호 (" + String.valueOf(drawnNumbers.size()) + "개)");
			}
			// CNT is shown as the cursor returns it, without formatting.
			txtWinCnt.setText(paramCursor.getString(paramCursor.getColumnIndex("CNT")));
			
			// Highlight rows inside the selected rank range.
			LinearLayout layBack = paramView.findViewById(R.id.layBack);
			// The cursor position is the row's zero-based rank in sort order. With ranks 1 to 9
			// chosen, positions 0 to 8 are highlighted and the rest are drawn inactive.
			if (paramCursor.getPosition() >= rankFrom && paramCursor.getPosition() <= rankTo) {
				layBack.setBackgroundResource(R.drawable.list_item_selector);
				txtWinCnt.setTextColor(Color.parseColor("#FF7043"));
			}
			else {
				layBack.setBackgroundResource(R.drawable.list_item_selector_inactive);
				txtWinCnt.setTextColor(Color.parseColor("#546E7A"));
			}
		}
		
		LayoutInflater inflater;
		
		/**
		 * Inflates a row without attaching it to the list, then binds it at once, and makes it
		 * long-clickable.
		 */
		public View newView(Context paramContext, Cursor paramCursor,
				ViewGroup paramViewGroup) {
			LayoutInflater layoutInflater = LayoutInflater.from(paramContext);
			
			View convertView = layoutInflater.inflate(R.layout.ltpr_rulenotshow_row, paramViewGroup, false);

			bindView(convertView, paramContext, paramCursor);
			
			convertView.setLongClickable(true);
						
			return convertView;
		}
	}

	/**
	 * Picks a ball background by decade: 1 to 10, 11 to 20, 21 to 30, 31 to 40, 41 to 45, and a
	 * sixth style for any other value. The view's text must already be a plain integer, as every
	 * caller sets it just before calling.
	 */
	private void setBallBackground(TextView ballText) {
	    int number = Integer.parseInt(ballText.getText().toString());

	    int drawableRes;
	    if (number >= 1 && number <= 10) {
	        drawableRes = R.drawable.rect2_button_lottoball1;
	    }
	    else if (number >= 11 && number <= 20) {
	        drawableRes = R.drawable.rect2_button_lottoball2;
	    }
	    else if (number >= 21 && number <= 30) {
	        drawableRes = R.drawable.rect2_button_lottoball3;
	    }
	    else if (number >= 31 && number <= 40) {
	        drawableRes = R.drawable.rect2_button_lottoball4;
	    }
	    else if (number >= 41 && number <= 45) {
	        drawableRes = R.drawable.rect2_button_lottoball5;
	    }
	    else {
	        drawableRes = R.drawable.rect2_button_lottoball6;
	    }

		ballText.setBackgroundResource(drawableRes);
	}
}
