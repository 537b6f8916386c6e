/*
 * Captures 16 kHz mono PCM from the microphone and feeds it to a VAD engine. The encoded speech
 * packets the engine emits are uploaded to a recognition service, and the caller of doStart is
 * blocked until a result or an error arrives. doStart runs the read loop on the calling thread: it
 * reports a decibel level per buffer through voiceHandler and writes each buffer to the VAD
 * manager. The VAD listener wraps encoded packets in VoiceBean objects, which voiceHandler numbers
 * and queues. An upload thread drains the queue in httpSend, and doMyResult turns each response
 * into either an intermediate result posted via mHandler or the final vResult that doStart polls
 * for.
 */
package com.belnevex.voice.controller;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lenovo.ai.voice.vadlibrary.vad.VadListener;
import com.lenovo.ai.voice.vadlibrary.vad.VadManager;
import com.lenovo.ai.voice.vadlibrary.vad.VadSDK;
import com.belnevex.common.async.WorkerCallback;
import com.belnevex.common.crash.ErrorType;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.utils.L;
import com.belnevex.common.worker.ErrorInfoWorker;
import com.belnevex.common.worker.InfoTask;
import com.belnevex.voice.SpeechCallback;
import com.belnevex.voice.bean.VoiceBean;
import com.belnevex.voice.bean.VoiceResult;
import com.belnevex.voice.exception.ServiceErrorException;
import com.belnevex.voice.overall.Config;
import com.belnevex.voice.utils.QueueList;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three handlers bind to the looper of the thread that constructs this object, so that thread
 * needs a looper and doStart must run on a different thread; otherwise queued packets and the
 * isUpload reset would never be processed while doStart blocks.
 */
public class VadVoiceCollect {
    /**
     * Receives intermediate results and errors; replaced on each doStart call and invoked only
     * from mHandler or voiceHandler.
     */
    private WorkerCallback<VoiceResult> callback;

    private WorkerCallback<Integer> dbCallback;

    private SpeechCallback speechCallback;

    /**
     * Final result of the current session, written by the upload thread in doMyResult and polled
     * by doStart's waiting loop; reset to null at each start.
     */
    private volatile VoiceResult vResult;

    /**
     * These codes travel in arg1 for voiceHandler and mHandler, while SPEECH_BEGINNING and
     * SPEECH_END travel in what for speechHandler.
     */
    private final int VOICE_RESULT_MIDDLE = 1;

    private final int VOICE_RESULT_ERROR = 2;

    private final int VOICE_VOLUME = 3;

    private final int VOICE_VAD_DATA = 4;

    private final int SPEECH_BEGINNING = 5;
    private final int SPEECH_END = 6;

    /**
     * Cleared by end of speech, a VAD error, a failed read or doStop, which ends the read loop in
     * doStart and flags later packets as the last one.
     */
    private volatile boolean isRecording = false;

    /**
     * Keeps the upload thread polling while the queue is momentarily empty; set before that thread
     * starts and cleared only after recording has ended.
     */
    private volatile boolean isUpload = false;

    // 录音读取缓冲区
    private byte[] mBuffer;

    /**
     * Sequence number given to each packet in queue order; restarts at 1 for each session.
     */
    private int serialNum = 1;

    private String sessionId;

    /**
     * Shared between voiceHandler's thread, which adds packets, and the upload thread, which peeks
     * and removes them.
     */
    private QueueList<VoiceBean> queueList;

    // 语音流
    private AudioRecord mAudioRecord;

    private VadManager vadManager = null;

    private VadListener vadListener = new VadListener() {
        // Counts packets in the current speech segment for logging; reset at each end of speech.
        private int VAD_DATA_NUM = 0;

        @Override
        public void onBeginningOfSpeech() {
            L.getInstance().i("VAD开始时间：" + System.currentTimeMillis());
            speechHandler.sendEmptyMessage(SPEECH_BEGINNING);
        }

        @Override
        public void onAudioBufferReceived(byte[] bytes, int offset, int length) {

        }

        @Override
        public void onSpeexBufferReceived(byte[] bytes, int offset, int length) {
            if (0 < length) {
                Message msg = new Message();

                msg.arg1 = VOICE_VAD_DATA;
                VoiceBean voiceBean = new VoiceBean();
                voiceBean.setData(bytes, offset, length);
                voiceBean.setSessionId(sessionId);
                // A packet produced after recording stopped is flagged as the last of the session.
                voiceBean.setOver(!isRecording);
                msg.obj = voiceBean;
                // Handing the packet to voiceHandler keeps numbering and queueing on one thread,
                // in the order the VAD emitted them.
                voiceHandler.sendMessage(msg);
                L.getInstance().v("VAD数据：" + bytes.length + ":len:" + length);
                VAD_DATA_NUM++;

            }
        }

        @Override
        public void onEndOfSpeech() {
            // Ends doStart's read loop, after which it tears down the recorder and waits for the
            // upload result.
            isRecording = false;
            vadManager.stopSendingData();
            L.getInstance().i("VAD结束,数据包个数：" + VAD_DATA_NUM);
            VAD_DATA_NUM = 0;
            speechHandler.sendEmptyMessage(SPEECH_END);
        }

        @Override
        public void onVadError(int errCode) {
            L.getInstance().e("VAD Error:" + errCode);
            // Only stops the read loop; the upload thread still sends whatever is already queued.
            isRecording = false;
        }
    };

    private Handler voiceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // 音量
            if (null != dbCallback && message.arg1 == VOICE_VOLUME) {
                try {
                    // Volume readings that arrive after recording stopped are dropped.
                    if (isRecording) {
                        dbCallback.callback(message.arg2);
                    }
                } catch (Exception e) {
                    // Network exceptions go to the callback without being reported through
                    // ErrorInfoWorker.
                    if (!(e instanceof ConnectException)
                            && !(e instanceof UnknownHostException)
                            && !(e instanceof SocketTimeoutException)) {
                        InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
                    }
                    callback.exception(e);
                }
            } else if (message.arg1 == VOICE_VAD_DATA) {
                VoiceBean voiceBean = (VoiceBean) message.obj;
                // Numbering here rather than in the listener means serials match the order packets
                // enter the queue.
                voiceBean.setSerialNum(serialNum + "");
                queueList.add(voiceBean);
                serialNum++;
            }

            return false;
        }
    });

    public void setSpeechCllback(SpeechCallback speechCllback) {
        this.speechCallback = speechCllback;
    }

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            // 上传解析结果
            if (message.arg1 == VOICE_RESULT_MIDDLE) {
                try {
                    callback.callback((VoiceResult) message.obj);
                } catch (Exception e) {
                    callback.exception(e);
                }
            }
            // 上传错误
            else if (message.arg1 == VOICE_RESULT_ERROR) {
                callback.exception((Exception) message.obj);
            }

            return false;
        }
    });

    private Handler speechHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Speech events are keyed by what, as set by sendEmptyMessage; speechCallback must be
            // set through setSpeechCllback before the VAD reports speech.
            if (message.what == SPEECH_BEGINNING) {
                speechCallback.onBeginningOfSpeech();
            } else if (message.what == SPEECH_END) {
                speechCallback.onEndOfSpeech();
            }
            return false;
        }
    });

    /**
     * Set by the upload thread on any failed or rejected upload; doStart stops waiting once it is
     * non-null.
     */
    private volatile ServiceErrorException serviceErrorException;

    public VadVoiceCollect() {
        mBuffer = new byte[Config.VAD_BUFFER_SIZE];
        L.getInstance().v("BUFFER SIZE:" + Config.VAD_BUFFER_SIZE);
        queueList = new QueueList<VoiceBean>();

        // vadManager stays null until onSuccess runs; until then doStart returns an empty final
        // result at once.
        VadSDK.init(new VadSDK.VadInitCallBack() {
            @Override
            public void onFailure() {
                L.getInstance().e("VadManager init Failure.");
            }

            @Override
            public void onSuccess(VadManager vadManager) {
                VadVoiceCollect.this.vadManager = vadManager;
                VadVoiceCollect.this.vadManager.isOpenDataStorage(true);
            }
        });
    }

    public int setDbCallback(WorkerCallback<Integer> dbCallback) {
        this.dbCallback = dbCallback;
        return 0;
    }

    public VoiceResult doStart(final WorkerCallback<VoiceResult> cb) {
        L.getInstance().i("执行开始时间：" + System.currentTimeMillis());
        if (vadManager == null) {
            VoiceResult voiceResult = new VoiceResult();
            voiceResult.setRawText("");
            voiceResult.setGender("");
            voiceResult.setRawType("final");
            voiceResult.setResultText(new ArrayList<String>());

            return voiceResult;
        }
        vadManager.setVadParams(new HashMap<String, String>());
        vadManager.setAsrMode(2);
        // Clearing the previous session's error and result keeps the waiting loop below from
        // returning stale values.
        serviceErrorException = null;
        vResult = null;
        this.callback = cb;
        isRecording = true;

        // 开启录音
        if (mAudioRecord == null) {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Config.VAD_BUFFER_SIZE);
        } else {
            // A recorder left from an earlier session is released before a fresh one with the same
            // 16 kHz, mono, 16-bit settings is built.
            mAudioRecord.release();
            mAudioRecord = null;
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Config.VAD_BUFFER_SIZE);
        }

        try {
            mAudioRecord.startRecording();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            vResult = new VoiceResult();
            vResult.setRawText("");
            vResult.setGender("");
            vResult.setRawType("final");
            vResult.setResultText(new ArrayList<String>());

            return vResult;
        }
        serialNum = 1;
        // A random digit from 0 to 2 followed by the current time in milliseconds, shared by every
        // packet of this session.
        sessionId = new Random().nextInt(3) + "" + System.currentTimeMillis();
        // Must be true before the upload thread starts, or its loop would exit at once on the
        // empty queue.
        isUpload = true;
        doQueue();

        // The listener is attached only when opening the manager; a manager still open from an
        // earlier session keeps its listener.
        if (!vadManager.isOpened()) {
            vadManager.setVadListener(vadListener);
            vadManager.open(true);

        }

        int mCount = 0;
        while (isRecording) {
            long start = System.currentTimeMillis();
            int nSize = mAudioRecord.read(mBuffer, 0, Config.VAD_BUFFER_SIZE);
            L.getInstance().d("读取耗时：" + (System.currentTimeMillis() - start));
            // A zero or negative read, which AudioRecord uses for errors, ends the session as if
            // speech had ended.
            if (nSize <= 0) {
                isRecording = false;
                continue;
            }
            // 音量
            int bufferReadResult = nSize / 2;
            short[] shortArray = new short[bufferReadResult];
            // turn the little endian bytes into shorts
            ByteBuffer.wrap(mBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortArray);

            long sum = 0;

            for (int i = 0; i < bufferReadResult; i++) {

                // Each square fits in an int, since 32768 squared is 1073741824, and the running
                // sum is a long.
                sum += shortArray[i] * shortArray[i];

            }

            // Dividing by the byte count halves the mean square: 1000 samples all equal to 1000
            // give sum 1e9, nSize 2000, amplitude 500000 and 10·log10 ≈ 56.99, sent as 56; an
            // all-zero buffer gives -Infinity, which the int cast turns into Integer.MIN_VALUE.
            double amplitude = (double) sum / nSize;

            double rmsdb = 10.0 * Math.log10(amplitude);

            int currentAmplitude = (int) rmsdb;

            Message msg = new Message();

            msg.arg1 = VOICE_VOLUME;

            msg.arg2 = currentAmplitude;

            voiceHandler.sendMessage(msg);

            // The raw buffer goes to the VAD, whose listener later emits the encoded packets that
            // get uploaded.
            vadManager.write(mBuffer, 0, nSize);
            mCount++;
        }

        L.getInstance().i("原始数据包个数：" + mCount);

        // Checked first because doStop or the last upload response may already have closed the
        // manager.
        if (vadManager.isOpened()) {
            vadManager.cancel();
            vadManager.close();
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

        // Spins without sleeping until a recognized result with text arrives, an empty final
        // result exists after recording stopped, or an upload error is set, in which case vResult
        // may still be null.
        while (true) {
            if (vResult != null && vResult.getResultText() != null
                    && vResult.getResultText().size() > 0) {
                return vResult;
            }

            if (!isRecording && vResult != null) {
                if (vResult.getRawText() == null || TextUtils.isEmpty(vResult.getRawText())) {
                    return vResult;
                }
            }

            if (serviceErrorException != null) {
                return vResult;
            }
        }
    }

    /**
     * Each session starts its own upload thread, which ends once isUpload is false and the queue
     * is empty.
     */
    private void doQueue() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                httpSend();
            }
        }).start();
    }

    /**
     * Errors reach callback on mHandler's thread rather than on the upload thread.
     */
    private void doHandlerError(Exception e) {
        Message msgError = new Message();
        msgError.arg1 = VOICE_RESULT_ERROR;
        msgError.obj = e;
        mHandler.sendMessage(msgError);
    }

    /**
     * Ending the read loop lets doStart finish, while the upload thread still drains and sends
     * queued packets.
     */
    public void doStop() {
        isRecording = false;
        vadManager.stopSendingData();
        vadManager.cancel();
        vadManager.close();
    }

    /**
     * Unlike doStop, this also discards packets not yet uploaded and shuts down the VAD SDK.
     */
    public void destory() {
        isRecording = false;
        vadManager.stopSendingData();
        queueList.clear();
        vadManager.cancel();
        vadManager.close();
        VadSDK.destroy();
    }

    /**
     * Expects result.resultText to be a string that itself holds a JSON array, which is why it is
     * parsed a second time.
     */
    private void doMyResult(HttpResponse response, boolean isLast) throws Exception {
        VoiceResult voiceResult = new VoiceResult();
        JSONObject jsonObjectResult = new JSONObject(response.getBody());
        if (jsonObjectResult.getInt("code") == 0) {

            if (!jsonObjectResult.isNull("result")) {
                JSONObject result = jsonObjectResult.getJSONObject("result");
                voiceResult.setGender(result.getString("gender"));
                voiceResult.setRawText(result.getString("rawText"));
                voiceResult.setRawType(result.getString("rawType"));
                JSONArray jsonArray = new JSONArray(result.getString("resultText"));
                // A non-empty text list is the final answer and is copied into vResult, which ends
                // doStart's wait.
                if (jsonArray.length() > 0) {
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.getString(i));
                    }
                    voiceResult.setResultText(list);

                    vResult = new VoiceResult();
                    vResult.setRawText(voiceResult.getRawText());
                    vResult.setGender(voiceResult.getGender());
                    vResult.setRawType(voiceResult.getRawType());
                    vResult.setResultText(voiceResult.getResultText());

                } else {
                    // Raw text without a result list is an intermediate result, sent to callback
                    // with an empty list.
                    if (!TextUtils.isEmpty(voiceResult.getRawText())) {
                        voiceResult.setResultText(new ArrayList<String>());
                        Message msg = new Message();
                        msg.arg1 = VOICE_RESULT_MIDDLE;
                        msg.obj = voiceResult;
                        mHandler.sendMessage(msg);

                    } else {
                        // An empty final response yields an empty vResult so doStart can return.
                        if ("final".equals(result.getString("rawType"))) {
                            vResult = new VoiceResult();
                            vResult.setRawText("");
                            vResult.setGender(voiceResult.getGender());
                            vResult.setRawType(voiceResult.getRawType());
                            vResult.setResultText(new ArrayList<String>());
                        }
                    }
                }
            } else {
                // A missing result or a nonzero code yields an empty final vResult only for the
                // last packet; responses to earlier packets are ignored.
                if (isLast) {
                    vResult = new VoiceResult();
                    vResult.setRawText("");
                    vResult.setGender(voiceResult.getGender());
                    vResult.setRawType("final");
                    vResult.setResultText(new ArrayList<String>());
                }
            }
        } else {
            if (isLast) {
                vResult = new VoiceResult();
                vResult.setRawText("");
                vResult.setGender(voiceResult.getGender());
                vResult.setRawType("final");
                vResult.setResultText(new ArrayList<String>());
            }
        }
        // The VAD manager is closed after the last packet's response.
        if (isLast) {
            vadManager.cancel();
            vadManager.close();
        }
    }

    private void httpSend() {
        // Keeps polling while packets may still arrive, then drains whatever remains.
        while (isUpload || !queueList.empty()) {
            if (!queueList.empty()) {
                // The head is only peeked and is removed after its response is handled, so it
                // stays queued while its upload runs.
                VoiceBean bean = queueList.element();

                // When recording has stopped and only this packet remains, it is forced to be the
                // last, so the upload carries the over flag and doMyResult treats its response as
                // final.
                if (queueList.size() == 1 && !isRecording) {
                    bean.setOver(true);
                }

                L.getInstance()
                        .v("是否最后一个包：" + bean.isOver() + "，队列大小：" + queueList.size());
                byte[] data = bean.getData();
                try {
                    L.getInstance().i("发送时间：" + System.currentTimeMillis());
                    HttpResponse httpResponse = VoiceUpload.vadSend(data, bean.getSessionId(), bean.getSerialNum(),
                            bean.isOver());
                    // Only 2xx responses are parsed; anything else becomes a ServiceErrorException
                    // handled by the catch below.
                    if (httpResponse.getCode() >= 200 && httpResponse.getCode() < 300) {
                        doMyResult(httpResponse, bean.isOver());
                        queueList.remove();
                    } else {
                        queueList.remove();
                        serviceErrorException = new ServiceErrorException(httpResponse.toString());
                        throw serviceErrorException;
                    }
                } catch (Exception e) {
                    InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
                    doHandlerError(e);
                    // Any failure discards the rest of the session's packets, and setting
                    // serviceErrorException ends doStart's wait.
                    queueList.clear();
                    if (serviceErrorException == null) {
                        serviceErrorException = new ServiceErrorException(e.toString());
                    }
                }
            }
        }
    }

}
