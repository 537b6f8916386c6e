/*
 * Records 16 kHz mono PCM from the microphone and uploads each raw buffer that is loud enough to a
 * recognition service, then returns the final recognized text. doStart reads on the calling thread
 * and posts every buffer as a VoiceBean to voiceHandler. voiceHandler reports the volume and
 * queues loud or final packets with serial numbers. A thread started by doQueue drains the queue
 * through httpSend, which retries failed uploads. doResult turns replies into intermediate
 * results, sent to the callback through mHandler, or into the final vResult. doStart blocks until
 * that final result or a service error arrives, then drops both callbacks.
 */
package com.belnevex.voice.controller;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belnevex.common.async.WorkerCallback;
import com.belnevex.common.crash.ErrorType;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.worker.ErrorInfoWorker;
import com.belnevex.common.worker.InfoTask;
import com.belnevex.voice.bean.VoiceBean;
import com.belnevex.voice.bean.VoiceResult;
import com.belnevex.voice.exception.ServiceErrorException;
import com.belnevex.voice.overall.Config;
import com.belnevex.voice.utils.QueueList;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceCollect {
    /**
     * Set on any upload failure by doHandlerError or by a failed retry; doStart's wait loop breaks
     * once it is non-null.
     */
    private volatile ServiceErrorException serviceErrorException;
    private volatile boolean isRecording = false;
    private volatile boolean isUpload = false;

    private AudioRecord mAudioRecord;
    private WorkerCallback<Integer> dbCallback;
    private Handler voiceHandler;
    private volatile VoiceResult vResult;
    private WorkerCallback<VoiceResult> callback;

    private final int VOICE_RESULT_MIDDLE = 1;
    private final int VOICE_RESULT_ERROR = 2;
    /**
     * Counts only packets that are queued, starting again at 1 in each doStart.
     */
    private int serialNum;
    private byte[] mBuffer;
    private QueueList<VoiceBean> queueList;

    public VoiceCollect() {
        // Built without a Looper argument, so packets are handled on the constructing thread's
        // Looper in the order doStart posts them.
        this.voiceHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                VoiceBean voiceBean = (VoiceBean) msg.obj;
                // Only packets louder than volume 45, or flagged over, are queued and numbered, so
                // serial numbers stay consecutive. Example: volumes 30, 50 and 60 queue nothing
                // for the first and give serials 1 and 2 to the others.
                if (voiceBean.getVolume() > 45 || voiceBean.isOver()) {
                    voiceBean.setSerialNum("" + serialNum);
                    queueList.add(voiceBean);
                    ++serialNum;
                }
                // Every buffer's volume is reported while recording, whether or not the buffer was
                // queued.
                if (dbCallback != null) {
                    try {
                        if (isRecording) {
                            dbCallback.callback(voiceBean.getVolume());
                        }
                    } catch (Exception e) {
                        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof SocketTimeoutException) {

                        } else {
                            InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
                        }
                        callback.exception(e);
                    }
                }
                return false;
            }
        });

        this.mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // callback is read once because doStart clears it on return; messages that arrive
                // after that are dropped.
                WorkerCallback<VoiceResult> cb = callback;
                if (cb == null) {
                    return false;
                }
                if (msg.arg1 == VOICE_RESULT_MIDDLE) {
                    try {
                        cb.callback((VoiceResult) msg.obj);
                    } catch (Exception e) {
                        cb.exception(e);
                    }

                } else if (msg.arg1 == VOICE_RESULT_ERROR) {
                    cb.exception((Exception) msg.obj);
                }
                return false;
            }
        });
        // One buffer reused for every read; its size sets how many bytes each read requests.
        mBuffer = new byte[Config.BUFFER_SIZE];
        queueList = new QueueList<VoiceBean>();
    }

    private Handler mHandler;

    public int setDbCallback(WorkerCallback<Integer> cb) {
        this.dbCallback = cb;
        return 0;
    }

    /**
     * Blocks for the whole session and returns vResult, which can be null if a service error ends
     * the wait before any result arrives.
     */
    public VoiceResult doStart(WorkerCallback<VoiceResult> cb) {
        serviceErrorException = null;
        vResult = null;

        this.callback = cb;
        isRecording = true;
        // mAudioRecord is set to null at the end of each session, so a new recorder is normally
        // built here.
        if (mAudioRecord == null) {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Config.BUFFER_SIZE);
        }
        try {
            mAudioRecord.startRecording();
        } catch (RuntimeException e) {
            mAudioRecord.release();
            mAudioRecord = null;
            throw e;
        }

        serialNum = 1;
        String sessionId = "" + new Random().nextInt(3) + System.currentTimeMillis();
        // Must be set before the upload thread starts so that httpSend does not see an empty queue
        // with isUpload false and return at once.
        isUpload = true;
        doQueue();
        while (isRecording) {
            int state = mAudioRecord.read(mBuffer, 0, Config.BUFFER_SIZE);

            if (state <= 0) {
                isRecording = false;
                continue;
            }

            int buffer_data_size = Config.BUFFER_SIZE / 2;
            short[] data = new short[buffer_data_size];
            ByteBuffer.wrap(mBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data);

            long sum = 0;
            for (int i = 0; i < buffer_data_size; i++) {
                sum += data[i] * data[i];
            }

            // Example: a sum of 4,000,000 over 100 bytes gives log10(40,000) ≈ 4.6, so v = 46,
            // just above the queueing threshold of 45.
            int v = (int) (Math.log10(sum / (double) state) * 10);

            VoiceBean voiceBean = new VoiceBean();
            voiceBean.setData(mBuffer, 0, Config.BUFFER_SIZE);
            voiceBean.setSessionId(sessionId);
            // over is true only if isRecording was cleared, for example by doStop, after this
            // iteration's loop check; a failed read ends the loop without posting a packet.
            voiceBean.setOver(!isRecording);
            voiceBean.setVolume(v);
            Message msg = new Message();
            msg.obj = voiceBean;
            voiceHandler.sendMessage(msg);
        }
        mAudioRecord.stop();
        mAudioRecord.release();
        mAudioRecord = null;
        // Posted behind the packets still waiting in voiceHandler, so they reach the queue first.
        voiceHandler.post(new Runnable() {
            @Override
            public void run() {
                isUpload = false;
            }
        });

        // Waits for a non-empty resultText, for an empty final result once recording has stopped,
        // or for a recorded service error.
        while ((vResult == null || vResult.getResultText() == null || vResult.getResultText().size() <= 0)
                && (isRecording || (vResult == null || (vResult.getRawText() != null && !TextUtils.isEmpty(vResult.getRawText()))))) {
            if (serviceErrorException != null) {
                break;
            }
        }

        // Cleared so that late intermediate or error messages, and volume readings, no longer
        // reach this session's callbacks.
        this.callback = null;
        this.dbCallback = null;

        return vResult;
    }

    private void doQueue() {
        Runnable command = new Runnable() {

            @Override
            public void run() {
                httpSend();
            }
        };
        new Thread(command).start();
    }

    private void doHandlerError(Exception e) {
        // Lets doStart's wait loop stop.
        serviceErrorException = e instanceof ServiceErrorException ? (ServiceErrorException) e
                : new ServiceErrorException(String.valueOf(e));
        Message msg = new Message();
        msg.arg1 = VOICE_RESULT_ERROR;
        msg.obj = e;
        mHandler.sendMessage(msg);
    }

    /**
     * Only clears isRecording. The read loop ends after its current read, and httpSend finishes
     * the queue once the posted runnable clears isUpload.
     */
    public void doStop() {
        isRecording = false;
    }

    /**
     * With code 0 and a result present: a non-empty resultText becomes the final vResult;
     * otherwise a non-empty rawText is posted as an intermediate result; otherwise a rawType of
     * "final" gives an empty final. A null result gives an empty final for any packet, and a
     * nonzero code leaves vResult unchanged.
     */
    private void doResult(HttpResponse response) throws Exception {
        VoiceResult voiceResult = new VoiceResult();
        JSONObject object = new JSONObject(response.getBody());
        if (object.getInt("code") == 0) {
            if (!object.isNull("result")) {
                JSONObject resultJson = object.getJSONObject("result");
                voiceResult.setGender(resultJson.getString("gender"));
                voiceResult.setRawText(resultJson.getString("rawText"));
                voiceResult.setRawType(resultJson.getString("rawType"));
                // resultText is a string that holds a JSON array, so it is parsed a second time.
                JSONArray resultTexts = new JSONArray(resultJson.getString("resultText"));
                if (resultTexts.length() > 0) {
                    List<String> rsTexts = new ArrayList<String>();
                    for (int i = 0; i < resultTexts.length(); i++) {
                        rsTexts.add(resultTexts.getString(i));
                    }
                    voiceResult.setResultText(rsTexts);
                    vResult = new VoiceResult();
                    vResult.setRawText(voiceResult.getRawText());
                    vResult.setGender(voiceResult.getGender());
                    vResult.setRawType(voiceResult.getRawType());
                    vResult.setResultText(voiceResult.getResultText());
                } else if (!TextUtils.isEmpty(voiceResult.getRawText())) {
                    voiceResult.setResultText(new ArrayList<String>());
                    Message msg = new Message();
                    msg.arg1 = VOICE_RESULT_MIDDLE;
                    msg.obj = voiceResult;
                    mHandler.sendMessage(msg);
                } else if ("final".equals(resultJson.getString("rawType"))) {
                    vResult = new VoiceResult();
                    vResult.setRawText("");
                    vResult.setGender(voiceResult.getGender());
                    vResult.setRawType(voiceResult.getRawType());
                    vResult.setResultText(new ArrayList<String>());
                }
            } else {
                vResult = new VoiceResult();
                vResult.setRawText("");
                vResult.setGender(voiceResult.getGender());
                vResult.setRawType("final");
                vResult.setResultText(new ArrayList<String>());
            }
        }
    }

    /**
     * Drains the queue in order on the upload thread. A non-2xx reply gets one more transform
     * call. An IOException thrown anywhere in the outer try, including from that retry or from
     * doResult, leads to a further attempt in the first catch.
     */
    private void httpSend() {
        while (isUpload || !queueList.empty()) {
            if (!queueList.empty()) {
                VoiceBean voiceBean = queueList.element();
                byte[] buffer = voiceBean.getData();
                try {
                    HttpResponse response = VoiceUpload.transform(buffer, voiceBean.getSessionId(), voiceBean.getSerialNum(),
                            voiceBean.isOver());

                    if (response.getCode() >= 200 && response.getCode() < 300) {
                        doResult(response);
                        queueList.remove();
                    } else {
                        response = VoiceUpload.transform(buffer, voiceBean.getSessionId(), voiceBean.getSerialNum(),
                                voiceBean.isOver());
                        if (response.getCode() >= 200 && response.getCode() < 300) {
                            doResult(response);
                            queueList.remove();
                        } else {
                            // Once the retry has also failed, the remaining packets are discarded
                            // and the service error is recorded before it is thrown to the catch
                            // clauses below.
                            queueList.clear();
                            serviceErrorException = new ServiceErrorException(response.toString());
                            throw serviceErrorException;
                        }
                    }
                } catch (IOException io) {
                    try {
                        HttpResponse response = VoiceUpload.transform(buffer, voiceBean.getSessionId(), voiceBean.getSerialNum(),
                                voiceBean.isOver());

                        if (response.getCode() >= 200 && response.getCode() < 300) {
                            doResult(response);
                            queueList.remove();
                        } else {
                            queueList.clear();
                            serviceErrorException = new ServiceErrorException(response.toString());
                            throw serviceErrorException;
                        }
                    } catch (Exception e) {
                        // Network-type failures are not sent to the error report, but they still
                        // reach the callback and stop the wait through doHandlerError.
                        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof SocketTimeoutException) {

                        } else {
                            InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
                        }
                        doHandlerError(e);
                        queueList.clear();
                    }
                } catch (Exception e) {
                    // Any other failure is reported, passed to the callback and empties the queue,
                    // which ends this session's uploads.
                    InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
                    doHandlerError(e);
                    queueList.clear();
                }
            }
        }
    }
}
