/*
 * Records audio into MP3 segments on external storage and lets the user play them back, delete
 * them or upload them for a case. Each pause on the start button closes a segment, and once two
 * segments exist they are joined on a background thread into a new file. `tempRecordFilePath`
 * always names the newest segment or joined file, and that file is what playback and upload use. A
 * main-thread `Handler` reruns `updateTimerThread` to drive the counter and the sine-wave drawing.
 * After the user confirms an upload, `mergeFileToUpLoadThread` polls every second until every join
 * has finished, then builds the upload headers and sends the file; `uploadListener` reports the
 * result and closes the screen.
 */
package com.norderix.elinklaw.ui.tools;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CommonFileUpload;
import com.norderix.elinklaw.bean.sydetra.TempMp3FilesMergeBean;
import com.norderix.elinklaw.ui.collaborate.UploadWithProgressWidget;
import com.norderix.elinklaw.ui.collaborate.UploadWithProgressWidget.UploadListener;
import com.norderix.elinklaw.util.ActionBarUtils;
import com.norderix.elinklaw.util.DeleteFileFromSDCardUtil;
import com.norderix.elinklaw.util.DrawingSineWaveUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.util.ViewUtil.AlarmDialogClickListener;
import com.norderix.elinklaw.util.audioconverterutil.MP3Recorder;
import com.norderix.elinklaw.view.widget.RoundProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMP3Recorder extends MainBaseActivity implements OnClickListener
{
    /**
     * Created anew for each segment; its recorder and volume also feed the sine-wave drawing in
     * the timer runnable.
     */
    private MP3Recorder mRecorder;
    private ImageView dialogRecordStartBtn;
    private ImageView dialogRecordStopBtn;
    private ImageView dialogRecordDeleteBtn;
    private ImageView canvas;
    private TextView counter;
    private RoundProgressBar progressBar;
    private CommonFileUpload commonFileUpload;
    /**
     * Path of the file being recorded, or the output of the latest join; playback, upload and each
     * new segment entry read it.
     */
    private String tempRecordFilePath;
    /**
     * Elapsed recording time in whole seconds, taken from the counter; the back and key handlers
     * reset it to 0.
     */
    private long recordDuration;
    private DrawingSineWaveUtil drawingSineWaveUtil;
    /**
     * Moves from INIT_STATE to TURN_TO_UPLOAD_STATE when stop is pressed, which turns the start
     * button into an upload button and the stop button into play/pause; delete and successful
     * upload return it to INIT_STATE.
     */
    private int recordUploadingState = ActivityMP3Recorder.INIT_STATE;
    public static final int INIT_STATE = 0;
    public static final int TURN_TO_UPLOAD_STATE = 1;
    /**
     * True from a successful recorder start until a pause, stop, delete or back; it decides
     * whether the start button begins or pauses a segment.
     */
    private boolean recording = false;
    private long timeInMilliseconds = 0L;
    /**
     * Time already counted before the latest resume; adding the current run's time to it lets the
     * counter continue across pauses instead of restarting.
     */
    private long timeSwapBuff = 0L;
    private long updatedTime = 0L;
    private long counterStartTime = 0L;
    private Handler recorderCounterHandler = new Handler();
    private MediaPlayer recorderMediaPlayer;
    /**
     * When set, the timer runnable stops reposting itself on its next run instead of looping.
     */
    private boolean terminateTimerThread = false;
    /**
     * False means the next play press must build a new MediaPlayer; completion sets it back to
     * false after releasing the old one.
     */
    private boolean recordDialogPlayingState = false;
    /**
     * Playback state of the stop button once in upload state: INIT creates and prepares a player,
     * START pauses it, PAUSE resumes it.
     */
    private int stopBtnToAudioState = STOP_BTN_INIT_STATE;
    public static final int STOP_BTN_INIT_STATE = 0;
    public static final int STOP_BTN_START_STATE = 1;
    public static final int STOP_BTN_PAUSE_STATE = 2;
    private TempMp3FilesMergeBean mergeFileDetail;
    /**
     * Schedules the merge-then-upload poll; it is nulled in onDestroy after its callbacks are
     * removed.
     */
    private Handler mergeFileToUpLoadHandler = new Handler();
    /**
     * Result of the latest poll: true only when every join has finished; onDestroy also forces it
     * to true.
     */
    private boolean mergeCompleteState = false;
    /**
     * One entry per segment file and per join output, in creation order; clearFile deletes every
     * listed path and then empties the list.
     */
    private List<TempMp3FilesMergeBean> prepareMergeFile = new ArrayList<TempMp3FilesMergeBean>();
    /**
     * Scratch count of finished entries for one poll; it is reset to 0 after each check so polls
     * do not add up.
     */
    private int mergeCompletedCount = 0;
    private Runnable mergeFileToUpLoadThread = new Runnable()
    {
        public void run()
        {
            // Each join marks its two inputs as merged, but its own output stays unmarked, so a
            // finished list has exactly size - 1 marked entries.
            for (TempMp3FilesMergeBean savedFile : prepareMergeFile)
            {
                if (savedFile.getMergeState())
                {
                    mergeCompletedCount++;
                }
            }
            // Example: two segments plus one join output gives 3 entries with 2 marked, so 2 == 3
            // - 1 completes. A single unjoined segment gives 0 == 1 - 1, so it uploads at once.
            if (mergeCompletedCount == prepareMergeFile.size() - 1)
            {
                mergeCompleteState = true;
            }
            else
            {
                mergeCompleteState = false;
            }
            mergeCompletedCount = 0;
            if (mergeCompleteState)
            {
                // A fresh upload object is built for each attempt, using the newest file in
                // tempRecordFilePath.
                commonFileUpload = new CommonFileUpload();
                generateUploadData(tempRecordFilePath, commonFileUpload, false);
                // Stops further polls, because the upload has now been handed off.
                mergeFileToUpLoadHandler.removeCallbacks(mergeFileToUpLoadThread);
            }
            else
            {
                // A join is still running on its background thread, so check again in one second.
                mergeFileToUpLoadHandler.postDelayed(mergeFileToUpLoadThread, 1000);
            }
        }
    };
    /**
     * Receives callbacks from UploadWithProgressWidget for the upload started in
     * generateUploadData and updates the round progress bar, toasts and wait dialog.
     */
    private UploadListener uploadListener = new UploadListener()
    {
        public void prepare(RoundProgressBar progressbar)
        {
            System.out.println("开始执行");
        }
        
        @Override
        public void onProgress(RoundProgressBar progressbar, int progress)
        {
            System.out.println("进度" + progress);
            // Progress goes straight to the bar passed in, which is the activity's progressBar
            // given to upload().
            progressbar.setProgress(progress);
        }
        
        @Override
        public void onFailure(RoundProgressBar progressbar)
        {
            ViewUtil.getInstance().hideWaitDialog();
            ViewUtil.getInstance().showMessageToast(ActivityMP3Recorder.this,
                    getResources().getString(R.string.toast_upload_failed_plz_check_your_network));
        }

        @Override
        public void onSuccess(RoundProgressBar progressbar, String result, CommonFileUpload cfu)
        {
            System.out.println("uploadFinished result=" + result);
            ViewUtil.getInstance().hideWaitDialog();
            // Cancels any poll still queued, so the finished upload cannot be sent a second time.
            mergeFileToUpLoadHandler.removeCallbacks(mergeFileToUpLoadThread);
            try
            {
                // The server reply is read as JSON. Success is reported only when "mgid" is
                // present and its text equals "true" in any letter case; a missing key, any other
                // value or unparsable text all show the failure toast.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("mgid"))
                {
                    if (jsonObject.get("mgid").toString().equalsIgnoreCase("true"))
                    {
                        ViewUtil.getInstance().showMessageToast(ActivityMP3Recorder.this,
                                getResources().getString(R.string.doc_center_fileupload_3));
                    }
                    else
                    {
                        ViewUtil.getInstance().showMessageToast(ActivityMP3Recorder.this,
                                getResources().getString(R.string.toast_upload_failed_plz_check_your_network));
                    }
                }
                else
                {
                    ViewUtil.getInstance().showMessageToast(ActivityMP3Recorder.this,
                            getResources().getString(R.string.toast_upload_failed_plz_check_your_network));
                }
            }
            catch (JSONException e1)
            {
                ViewUtil.getInstance().showMessageToast(ActivityMP3Recorder.this,
                        getResources().getString(R.string.toast_upload_failed_plz_check_your_network));
                e1.printStackTrace();
            }
            // The screen closes after any reply, whether it succeeded or failed.
            ActivityMP3Recorder.this.finish();
            try
            {
                // If hiding the bar throws, the catch marks a fully progressed upload with type 3
                // instead.
                recordUploadingState = ActivityMP3Recorder.INIT_STATE;
                progressbar.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
                if (progressbar.getProgress() == 100 && cfu != null)
                {
                    cfu.setUploadType(3);
                }
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs on the main looper and reposts itself with no delay, so it repeats continuously until
     * terminateTimerThread is set or its callbacks are removed.
     */
    private Runnable updateTimerThread = new Runnable()
    {
        public void run()
        {
            // Elapsed time = time since the latest start or resume, plus the time banked in
            // timeSwapBuff before it.
            timeInMilliseconds = SystemClock.uptimeMillis() - counterStartTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            long secs = (updatedTime / 1000);
            // Kept in whole seconds while recording, not while playing back; it is sent as the
            // filetime header on upload.
            if (recording)
            {
                recordDuration = secs;
            }
            // Example: updatedTime 3725000 ms gives 3725 s, then 62 min and 1 h; after the modulo
            // steps it shows "01:02:05".
            long mins = secs / 60;
            long hours = mins / 60;
            mins = mins % 60;
            secs = secs % 60;
            counter.setText("" + String.format("%02d", hours) + ":" + String.format("%02d", mins) + ":"
                    + String.format("%02d", secs));
            // The amplitude follows the recorder's volume while a MediaRecorder exists, or
            // otherwise while the current file exists on disk.
            if (mRecorder.getMediaRecorder() != null)
            {
                drawingSineWaveUtil.setSineAmplitudeByVolume(mRecorder.getVolume());
            }
            else
            {
                File tempFile = new File(tempRecordFilePath);
                if (tempFile.exists())
                {
                    drawingSineWaveUtil.setSineAmplitudeByVolume(mRecorder.getVolume());
                }
            }
            // A removeCallbacks here and elsewhere only stops the loop if it comes before the
            // repost, so the flag is how other code ends the loop from inside.
            if (terminateTimerThread)
            {
                recorderCounterHandler.removeCallbacks(updateTimerThread);
            }
            else
            {
                recorderCounterHandler.postDelayed(this, 0);
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_dialog_with_navigation_bar);
        // Wires up every view and listener; all later behaviour starts from the button listeners
        // set there.
        createRecorderDialog();
    }
    
    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            // Navigation-bar back. It registers the in-progress segment before clearFile so that
            // segment is deleted too, then closes the screen.
            case R.id.back:
                resetTimer();
                recordDuration = 0;
                // The recorder is stopped before its file is listed for deletion, so the delete
                // thread does not race a file that is still being written.
                if (recording && mRecorder != null)
                {
                    mRecorder.stop();
                }
                if (recording)
                {
                    mergeFileDetail = new TempMp3FilesMergeBean();
                    mergeFileDetail.setDirection(tempRecordFilePath);
                    prepareMergeFile.add(mergeFileDetail);
                }
                recording = false;
                clearFile();
                recordUploadingState = ActivityMP3Recorder.INIT_STATE;
                this.finish();
                break;
            
            default:
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Set before removing callbacks, so a timer run already queued also stops instead of
        // reposting.
        terminateTimerThread = true;
        try
        {
            recorderCounterHandler.removeCallbacks(updateTimerThread);
            mergeFileToUpLoadHandler.removeCallbacks(mergeFileToUpLoadThread);
        }
        catch (Exception e)
        {
        }
        // Handlers and views are nulled after their callbacks are removed; any code that still ran
        // after this would hit null fields.
        recorderCounterHandler = null;
        // Keeps the poll's state final, since no further poll will run.
        mergeCompleteState = true;
        mergeFileToUpLoadHandler = null;
        dialogRecordStartBtn = null;
        dialogRecordStopBtn = null;
        dialogRecordDeleteBtn = null;
        canvas = null;
        counter = null;
        drawingSineWaveUtil = null;
        // Released so a playback still playing or paused ends with the screen, and its completion
        // callback cannot run on the fields nulled here.
        if (recorderMediaPlayer != null)
        {
            recorderMediaPlayer.release();
        }
        recorderMediaPlayer = null;
        ViewUtil.getInstance().hideWaitDialog();
        // Deletes every segment and join output listed so far, so no recording survives the
        // screen.
        clearFile();
        System.gc();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Hardware back behaves like the navigation back: it stops and registers any active
        // segment, deletes all files and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            resetTimer();
            recordDuration = 0;
            if (recording && mRecorder != null)
            {
                mRecorder.stop();
            }
            if (recording)
            {
                mergeFileDetail = new TempMp3FilesMergeBean();
                mergeFileDetail.setDirection(tempRecordFilePath);
                prepareMergeFile.add(mergeFileDetail);
            }
            recording = false;
            recordUploadingState = ActivityMP3Recorder.INIT_STATE;
            clearFile();
            ActivityMP3Recorder.this.finish();
        }
        // Returns false for every key, including back after it has been handled, so the event is
        // reported as not consumed.
        return false;
    }
    
    /**
     * Looks up the views, sets up the title bar and installs the three button listeners that run
     * recording, playback, deletion and upload.
     */
    private void createRecorderDialog()
    {
        progressBar = (RoundProgressBar) findViewById(R.id.fragment_lawcase_reply_list_pb_attachment_progress);
        dialogRecordStartBtn = (ImageView) findViewById(R.id.record_dialog_start_record_btn);
        dialogRecordStopBtn = (ImageView) findViewById(R.id.record_dialog_stop_record_btn);
        dialogRecordDeleteBtn = (ImageView) findViewById(R.id.record_dialog_delete_record_btn);
        canvas = (ImageView) findViewById(R.id.record_dialog_with_navigation_bar_canvas);
        counter = (TextView) findViewById(R.id.record_dialog_with_navigation_bar_counter);
        // 初始化标题栏
        ActionBarUtils.getInstance().initNavigationBar(ActivityMP3Recorder.this, this);
        ActionBarUtils.getInstance().setTitleBarText(
                getResources().getString(R.string.title_record_dialog_navigation_bar_title));
        ActionBarUtils.getInstance().setTitleBarEnabledId(R.id.title, false);
        
        // Stop and delete start disabled and dimmed (alpha 122 out of 255) until the first start
        // press.
        counter.setText("00:00:00");
        dialogRecordStopBtn.setEnabled(false);
        dialogRecordDeleteBtn.setEnabled(false);
        dialogRecordStopBtn.setImageAlpha(122);
        dialogRecordDeleteBtn.setImageAlpha(122);
        // The sine-wave drawer uses the full display width and height as its drawing size.
        drawingSineWaveUtil = new DrawingSineWaveUtil(canvas, getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight());
        terminateTimerThread = false;
        dialogRecordStartBtn.setOnClickListener(new View.OnClickListener()
        {
            @SuppressWarnings("static-access")
            @Override
            public void onClick(View v)
            {
                // Any start press enables stop and delete at full opacity.
                dialogRecordStopBtn.setEnabled(true);
                dialogRecordDeleteBtn.setEnabled(true);
                dialogRecordStopBtn.setImageAlpha(255);
                dialogRecordDeleteBtn.setImageAlpha(255);
                // In INIT_STATE the button toggles between recording and pausing; in
                // TURN_TO_UPLOAD_STATE it asks whether to upload.
                if (recordUploadingState == ActivityMP3Recorder.INIT_STATE)
                {
                    terminateTimerThread = false;
                    // Not recording: start a new segment, whether it is the first one or a resume
                    // after a pause.
                    if (!recording)
                    {
                        dialogRecordStartBtn.setImageResource(R.drawable.recording);
                        // Resets the start time but not timeSwapBuff, so after a pause the counter
                        // continues from the banked time.
                        counterStartTime = SystemClock.uptimeMillis();
                        recorderCounterHandler.postDelayed(updateTimerThread, 0);
                        try
                        {
                            tempRecordFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            SimpleDateFormat appendFileName = new SimpleDateFormat("yyyy-MM-dd");
                            
                            // The name gets the current list size as a suffix, so each segment is
                            // distinct: the first uses 0 and a resume after one entry uses 1.
                            tempRecordFilePath = tempRecordFilePath + "/BitzRecord"
                                    + appendFileName.format(new Date()) + prepareMergeFile.size() + ".mp3";
                            mRecorder = new MP3Recorder(new File(tempRecordFilePath));
                            mRecorder.start();
                            recording = true;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ViewUtil.getInstance().showMessageToast(ActivityMP3Recorder.this,
                                    getResources().getString(R.string.toast_your_phone_is_not_support_recording));
                            // If start failed, the partly created file is still added to the list
                            // and clearFile then deletes the list, so nothing is left behind.
                            if (mRecorder != null)
                            {
                                mRecorder.stop();
                            }
                            mergeFileDetail = new TempMp3FilesMergeBean();
                            mergeFileDetail.setDirection(tempRecordFilePath);
                            prepareMergeFile.add(mergeFileDetail);
                            dialogRecordStartBtn.setImageResource(R.drawable.to_record);
                            resetTimer();
                            clearFile();
                            recording = false;
                        }
                    }
                    else
                    {
                        // Recording: pause by closing this segment. isRecording guards against a
                        // recorder that is not running.
                        if (mRecorder != null)
                        {
                            if (mRecorder.isRecording())
                            {
                                dialogRecordStartBtn.setImageResource(R.drawable.to_record);
                                // Banks the time recorded so far, so the next start continues the
                                // counter.
                                timeSwapBuff += timeInMilliseconds;
                                recorderCounterHandler.removeCallbacks(updateTimerThread);
                                
                                // The segment is listed before the size check, so the second pause
                                // leaves 2 entries, which triggers a join.
                                mergeFileDetail = new TempMp3FilesMergeBean();
                                mergeFileDetail.setDirection(tempRecordFilePath);
                                prepareMergeFile.add(mergeFileDetail);
                                if (mRecorder != null)
                                {
                                    mRecorder.stop();
                                }
                                // Example: first pause gives 1 entry, no join. Second pause gives
                                // 2 entries, and entries 0 and 1 are joined into a third. Third
                                // pause joins entry 2 with the new entry 3, giving entry 4.
                                if (prepareMergeFile.size() >= 2)
                                {
                                    dialogRecordStartBtn.setEnabled(false);
                                    merge(dialogRecordStartBtn);
                                }
                                else
                                {
                                    // With one segment there is nothing to join, so only the
                                    // recording flag is cleared; merge() clears it otherwise.
                                    recording = false;
                                }
                            }
                        }
                    }
                }
                else if (recordUploadingState == ActivityMP3Recorder.TURN_TO_UPLOAD_STATE)
                {
                    // Upload state: confirming starts the poll, which waits for pending joins
                    // before sending.
                    ViewUtil.getInstance().showAlarmDialog(ActivityMP3Recorder.this,
                            getResources().getString(R.string.toast_are_you_sure_to_upload_media),
                            getResources().getString(R.string.warm_confirm),
                            getResources().getString(R.string.title_activity_tool_received_cancel_btn),
                            new AlarmDialogClickListener()
                            {
                                @Override
                                public void onPositive()
                                {
                                    dialogRecordStartBtn.setEnabled(false);
                                    // Stops the counter loop, so the displayed time stays fixed
                                    // during the upload.
                                    terminateTimerThread = true;
                                    dialogRecordStartBtn.setImageResource(R.drawable.to_record);
                                    ViewUtil.getInstance().showWaitDialog(
                                            ActivityMP3Recorder.this,
                                            getResources().getString(R.string.doc_center_fileupload_1));
                                    // Posted rather than run directly, so the first completion
                                    // check runs on a later pass of the main looper.
                                    mergeFileToUpLoadHandler.post(mergeFileToUpLoadThread);
                                }
                                
                                @Override
                                public void onNegative()
                                {
                                }

                                @Override
                                public <T> void onPositive(T t)
                                {
                                }
                            });
                }
            }
        });
        // In INIT_STATE it finishes recording and switches to upload state; after that it acts as
        // play/pause for tempRecordFilePath.
        dialogRecordStopBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (recordUploadingState == ActivityMP3Recorder.INIT_STATE)
                {
                    dialogRecordStartBtn.setImageResource(R.drawable.recorded);
                    // If a segment is active, it is listed, stopped and joined with the previous
                    // entry. With only one entry, the join's index lookup throws inside merge's
                    // catch, so the single segment stays the upload file.
                    if (recording && mRecorder != null)
                    {
                        mergeFileDetail = new TempMp3FilesMergeBean();
                        mergeFileDetail.setDirection(tempRecordFilePath);
                        prepareMergeFile.add(mergeFileDetail);
                        mRecorder.stop();
                        recorderCounterHandler.removeCallbacks(updateTimerThread);
                        mergeCompleteState = false;
                        merge(dialogRecordStartBtn);
                    }
                    else
                    {
                        resetTimer();
                    }
                    
                    // Entered even when nothing is recording, for example after a pause, so the
                    // last file becomes the one to play or upload.
                    recordUploadingState = ActivityMP3Recorder.TURN_TO_UPLOAD_STATE;
                    dialogRecordStopBtn.setImageResource(R.drawable.to_play_audio);
                    recording = false;
                }
                else
                {
                    // The first play press, or a press after playback completes, prepares a player
                    // from scratch.
                    if (stopBtnToAudioState == ActivityMP3Recorder.STOP_BTN_INIT_STATE)
                    {
                        // A new player is made only when none is in use, and the counter restarts
                        // from zero to show playback time.
                        if (recordDialogPlayingState == false)
                        {
                            recorderMediaPlayer = new MediaPlayer();
                            resetTimer();
                            counter.setText("00:00:00");
                            dialogRecordStopBtn.setImageResource(R.drawable.audio_pause);
                        }
                        recordDialogPlayingState = true;
                        recorderMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // setDataSource and prepare run on a worker thread, and playback begins in
                        // the prepared callback.
                        if (!recorderMediaPlayer.isPlaying())
                        {
                            new Thread()
                            {
                                public void run()
                                {
                                    try
                                    {
                                        recorderMediaPlayer.setDataSource(tempRecordFilePath);
                                        recorderMediaPlayer.prepare();
                                    }
                                    catch (Exception e)
                                    {
                                        Log.i("music exception", "cannot open it");
                                    }
                                }
                            }.start();
                        }
                        // Playback starts only once preparation finishes; the counter restarts and
                        // the button moves to START only if the player reports playing.
                        recorderMediaPlayer.setOnPreparedListener(new OnPreparedListener()
                        {
                            public void onPrepared(MediaPlayer mp)
                            {
                                mp.start();
                                if (mp.isPlaying())
                                {
                                    counterStartTime = SystemClock.uptimeMillis();
                                    recorderCounterHandler.postDelayed(updateTimerThread, 0);
                                    stopBtnToAudioState = ActivityMP3Recorder.STOP_BTN_START_STATE;
                                }
                            }
                        });
                    }
                    else if (stopBtnToAudioState == ActivityMP3Recorder.STOP_BTN_START_STATE)
                    {
                        // Pause: banks the played time and stops the counter, so resuming
                        // continues from the same value.
                        dialogRecordStopBtn.setImageResource(R.drawable.to_play_audio);
                        recorderMediaPlayer.pause();
                        recorderCounterHandler.removeCallbacks(updateTimerThread);
                        timeSwapBuff += timeInMilliseconds;
                        counterStartTime = SystemClock.uptimeMillis();
                        stopBtnToAudioState = ActivityMP3Recorder.STOP_BTN_PAUSE_STATE;
                    }
                    else if (stopBtnToAudioState == ActivityMP3Recorder.STOP_BTN_PAUSE_STATE)
                    {
                        // Resume: the counter restarts from counterStartTime, which was set when
                        // paused.
                        dialogRecordStopBtn.setImageResource(R.drawable.audio_pause);
                        recorderCounterHandler.postDelayed(updateTimerThread, 0);
                        recorderMediaPlayer.start();
                        stopBtnToAudioState = ActivityMP3Recorder.STOP_BTN_START_STATE;
                    }
                    // Set on every press. On completion it releases the player and returns to
                    // INIT_STATE, and recordDialogPlayingState false makes the next press build a
                    // new player.
                    recorderMediaPlayer.setOnCompletionListener(new OnCompletionListener()
                    {
                        public void onCompletion(MediaPlayer mp)
                        {
                            if (!mp.isPlaying())
                            {
                                recordDialogPlayingState = false;
                                if (mp != null)
                                {
                                    mp.release();
                                }
                                recorderCounterHandler.removeCallbacks(updateTimerThread);
                                dialogRecordStopBtn.setImageResource(R.drawable.to_play_audio);
                                stopBtnToAudioState = ActivityMP3Recorder.STOP_BTN_INIT_STATE;
                            }
                        }
                    });
                }
            }
        });
        // Deleting is available in both states. After confirmation it discards all files and
        // returns the screen to its starting state.
        dialogRecordDeleteBtn.setOnClickListener(new View.OnClickListener()
        {
            @SuppressWarnings("static-access")
            @Override
            public void onClick(View v)
            {
                ViewUtil.getInstance().showAlarmDialog(ActivityMP3Recorder.this,
                        getResources().getString(R.string.toast_are_you_sure_to_delete_media),
                        getResources().getString(R.string.warm_confirm),
                        getResources().getString(R.string.title_activity_tool_received_cancel_btn),
                        new AlarmDialogClickListener()
                        {
                            @SuppressWarnings("static-access")
                            @Override
                            public void onPositive()
                            {
                                // Stop and delete are disabled and dimmed again, as at creation,
                                // until the next start press.
                                dialogRecordStopBtn.setEnabled(false);
                                dialogRecordDeleteBtn.setEnabled(false);
                                dialogRecordStopBtn.setImageAlpha(122);
                                dialogRecordDeleteBtn.setImageAlpha(122);
                                recordUploadingState = ActivityMP3Recorder.INIT_STATE;
                                counter.setText("00:00:00");
                                
                                // An active segment is stopped and listed first, so clearFile
                                // removes it together with the earlier ones.
                                if (recording && mRecorder != null)
                                {
                                    mRecorder.stop();
                                    mergeFileDetail = new TempMp3FilesMergeBean();
                                    mergeFileDetail.setDirection(tempRecordFilePath);
                                    prepareMergeFile.add(mergeFileDetail);
                                }
                                resetTimer();
                                dialogRecordStartBtn.setImageResource(R.drawable.to_record);
                                dialogRecordStopBtn.setImageResource(R.drawable.stop_record);
                                clearFile();
                                // Clears the drawn wave so the empty screen shows no old
                                // amplitude.
                                drawingSineWaveUtil.resetPlot();
                                recording = false;
                            }

                            @Override
                            public void onNegative()
                            {
                            }

                            @Override
                            public <T> void onPositive(T t)
                            {
                            }
                        });
            }
        });
    }
    
    /**
     * Stops the counter loop and zeroes all timing fields, so the next start counts from 00:00:00.
     */
    private void resetTimer()
    {
        recorderCounterHandler.removeCallbacks(updateTimerThread);
        timeInMilliseconds = 0L;
        timeSwapBuff = 0L;
        updatedTime = 0L;
        counterStartTime = 0L;
    }
    
    /**
     * Joins the last two list entries by writing the second file's bytes after the first into a
     * new file. It lists that new file and points tempRecordFilePath at it. It needs at least two
     * entries, otherwise the index lookup throws and the empty catch leaves the list and path
     * unchanged.
     */
    private void merge(ImageView btn)
    {
        try
        {
            // Both inputs are opened on the calling thread, before the new entry is added, so the
            // indexes still refer to the two newest segments.
            final FileInputStream fistream1 = new FileInputStream(prepareMergeFile.get(prepareMergeFile.size() - 2).getDirection());
            final FileInputStream fistream2 = new FileInputStream(prepareMergeFile.get(prepareMergeFile.size() - 1).getDirection());
            final SequenceInputStream sistream = new SequenceInputStream(fistream1, fistream2);
            // The output name uses the current list size, which is one past the last index, so it
            // differs from both inputs.
            tempRecordFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            SimpleDateFormat appendFileName = new SimpleDateFormat("yyyy-MM-dd");
            tempRecordFilePath = tempRecordFilePath + "/BitzRecord" + appendFileName.format(new Date())
                    + prepareMergeFile.size() + ".mp3";
            final FileOutputStream fostream = new FileOutputStream(tempRecordFilePath);
            // Index of the second input, captured before the output entry is added; the thread
            // marks this entry and the one before it.
            final int position = prepareMergeFile.size() - 1;
            // The copy runs off the UI thread. Polling in mergeFileToUpLoadThread learns it has
            // finished only through the merge states set below.
            new Thread()
            {
                public void run()
                {
                    try
                    {
                        int temp;
                        while (true)
                        {
                            // Copies one byte per read until the sequence stream returns -1, which
                            // happens after both inputs are exhausted.
                            temp = sistream.read();
                            if (temp != -1)
                            {
                                fostream.write(temp);
                            }
                            else
                            {
                                break;
                            }
                        }
                        // Both inputs are marked merged only after a complete copy; if an
                        // exception occurs first they stay unmarked, and the upload poll keeps
                        // waiting.
                        if (temp == -1)
                        {
                            prepareMergeFile.get(position - 1).setMergeState(true);
                            prepareMergeFile.get(position).setMergeState(true);
                        }
                        fostream.close();
                        sistream.close();
                        fistream1.close();
                        fistream2.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }.start();
            
            // The output is listed at once, while still being written, so later pauses join onto
            // it and clearFile can delete it.
            mergeFileDetail = new TempMp3FilesMergeBean();
            mergeFileDetail.setDirection(tempRecordFilePath);
            prepareMergeFile.add(mergeFileDetail);
        }
        catch (Exception e2)
        {
        }
        // Runs even when the join failed, so the start button is always re-enabled and recording
        // is always cleared.
        recording = false;
        btn.setEnabled(true);
    }
    
    /**
     * Deletes every listed file on a background thread and then empties the list, so the next
     * segment name starts again from suffix 0.
     */
    private void clearFile()
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    for (TempMp3FilesMergeBean savedFile : prepareMergeFile)
                    {
                        // The delete utility works on the path from its constructor; no instance
                        // is kept.
                        new DeleteFileFromSDCardUtil(savedFile.getDirection());
                    }
                    if (prepareMergeFile != null)
                    {
                        prepareMergeFile.clear();
                    }
                }
                catch (Exception e)
                {
                }
            }
        }.start();
    }
    
    /*----media upload staff-----*/
    private void generateUploadData(String filePath, final CommonFileUpload commonFileUpload, boolean isExistingVoiceFile)
    {
        // With no upload object or an empty path, nothing is sent and no listener callback runs.
        if (commonFileUpload == null || ValueUtil.isEmpty(filePath))
        {
            return;
        }
        else
        {
            // For a new recording, fillFromFilePath fills the file details from the path; the
            // filetype and filelength headers below read them back.
            if (!isExistingVoiceFile)
            {
                fillFromFilePath(filePath, commonFileUpload);
            }
            commonFileUpload.setFilecategory("1");
            CommonFileUpload.Header requestKeyHeader = new CommonFileUpload.Header("requestKey", "processreplyaudio");
            // caseID and ywcpID come from the launching intent's extras under "caseId" and
            // "ywcpId", so the screen must be opened with those extras.
            CommonFileUpload.Header cidHeader = new CommonFileUpload.Header("caseID", this.getIntent().getExtras().getString("caseId"));
            CommonFileUpload.Header ywcpIdHeader = new CommonFileUpload.Header("ywcpID", this.getIntent().getExtras().getString("ywcpId"));
            CommonFileUpload.Header cprIdHeader = new CommonFileUpload.Header("cprID", "");
            CommonFileUpload.Header fileTypeHeader = new CommonFileUpload.Header("filetype", commonFileUpload.getFiletype());
            CommonFileUpload.Header fileLengthHeader = new CommonFileUpload.Header("filelength", commonFileUpload.getFilelength());
            CommonFileUpload.Header fileTimeHeader = new CommonFileUpload.Header("filetime", String.valueOf(recordDuration));
            CommonFileUpload.Header[] headers = new CommonFileUpload.Header[] { requestKeyHeader, cidHeader, ywcpIdHeader, cprIdHeader, fileTypeHeader, fileLengthHeader, fileTimeHeader };
            commonFileUpload.setHeaders(headers);
        }
        // The upload is broadcast before the transfer starts, and the results arrive later in
        // uploadListener.
        this.broadcastUpload(commonFileUpload);
        UploadWithProgressWidget uploader = new UploadWithProgressWidget();
        // Type 1 is set before upload; onSuccess may change it to 3.
        commonFileUpload.setUploadType(1);
        // The activity's progressBar is passed along and comes back in each listener callback.
        uploader.upload(commonFileUpload, uploadListener, progressBar);
    }
}
