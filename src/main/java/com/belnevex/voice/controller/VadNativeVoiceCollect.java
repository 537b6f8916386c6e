/*
 * Records 16 kHz mono 16-bit PCM from the microphone and writes it into a VadManager. The buffers
 * the manager hands back through onSpeexBufferReceived are queued and sent one by one with
 * VoiceUpload.send on a background thread. doStart blocks its caller: it runs the read loop until
 * recording stops, then spins until httpSend or doResult sets vResult or serviceErrorException.
 * Three Handlers carry work across threads: voiceHandler numbers packets into queueList and
 * forwards decibel values, mHandler passes intermediate results and errors to the WorkerCallback,
 * and speechHandler forwards VAD start and end events to the SpeechCallback. isRecording stops the
 * read loop; isUpload keeps the upload loop alive.
 */
package com.belnevex.voice.controller;

import android.annotation.SuppressLint;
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

public class VadNativeVoiceCollect {

    /**
     * The final result, shared between the upload thread and doStart's wait loop; null means no
     * outcome has been decided yet.
     */
    private volatile VoiceResult vResult;

    /**
     * Packets waiting for upload; filled on voiceHandler's thread and drained by httpSend's
     * thread.
     */
    private QueueList<VoiceBean> queueList;
    /**
     * Message codes that voiceHandler and mHandler read from arg1.
     */
    private final int VOICE_RESULT_MIDDLE = 1;
    private final int VOICE_RESULT_ERROR = 2;
    private final int VOICE_VOLUME = 3;
    private final int VOICE_VAD_DATA = 4;
    private final int SPEECH_BEGINNING = 5;
    private final int SPEECH_END = 6;

    private WorkerCallback<Integer> dbCallback;
    private WorkerCallback<VoiceResult> callback;
    private Handler voiceHandler;
    private Handler mHandler;
    private Handler speechHandler;
    /**
     * Set by httpSend when an upload fails, so that doStart's wait loop can give up instead of
     * waiting for vResult.
     */
    private volatile ServiceErrorException serviceErrorException;

    private AudioRecord mAudioRecord;

    private volatile boolean isRecording = false;
    private volatile boolean isUpload = false;
    private byte[] mBuffer;

    private String sessionId;
    /**
     * Serial number for the next packet; doStart resets it to 1 for each session.
     */
    private int serialNum = 1;
    /**
     * Stays null until VadSDK.init reports success; while it is null, doStart returns an empty
     * result.
     */
    private VadManager vadManager = null;

    private SpeechCallback speechCallback;

    public void setSpeechCllback(SpeechCallback speechCallback) {
        this.speechCallback = speechCallback;
    }

    /**
     * Always returns 0.
     */
    public int setDbCallback(WorkerCallback<Integer> dbCallback) {
        this.dbCallback = dbCallback;
        return 0;
    }

    private VadListener vadListener = new VadListener() {

        // Counts the packets received since the last end of speech; it is used only for logging.
        private int VAD_DATA_NUM = 0;

        @Override
        public void onBeginningOfSpeech() {
            L.getInstance().i("VAD开始时间：" + System.currentTimeMillis());
            speechHandler.sendEmptyMessage(SPEECH_BEGINNING);
        }

        @Override
        public void onEndOfSpeech() {
            // Clearing isRecording ends doStart's read loop and marks any later packets as over.
            isRecording = false;
            vadManager.stopSendingData();
            L.getInstance().i("VAD结束,数据包个数：" + VAD_DATA_NUM);
            VAD_DATA_NUM = 0;
            speechHandler.sendEmptyMessage(SPEECH_END);
        }

        @Override
        public void onVadError(int i) {
            L.getInstance().e("VAD Error:" + i);
            isRecording = false;
        }

        @Override
        public void onAudioBufferReceived(byte[] bytes, int offset, int length) {

        }

        @Override
        public void onSpeexBufferReceived(byte[] bytes, int offset, int length) {
            // Zero-length buffers are dropped. Each packet is tagged with the current session and
            // flagged over if recording has already stopped. It is then handed to voiceHandler so
            // that numbering and queueing happen on one thread.
            if (length > 0) {
                Message msg = new Message();
                msg.arg1 = VOICE_VAD_DATA;
                VoiceBean voiceBean = new VoiceBean();
                voiceBean.setData(bytes, offset, length);
                voiceBean.setSessionId(sessionId);
                voiceBean.setOver(!isRecording);
                msg.obj = voiceBean;
                voiceHandler.sendMessage(msg);
                L.getInstance().v("VAD数据：" + bytes.length + ":len:" + length);
                VAD_DATA_NUM++;
            }
        }
    };

    /**
     * Builds the three Handlers on the constructing thread's Looper, so the constructor must run
     * on a thread that has one. It also sizes the read buffer from Config.VAD_BUFFER_SIZE and
     * calls VadSDK.init, whose onSuccess fills vadManager.
     */
    @SuppressLint("HandlerLeak")
    public VadNativeVoiceCollect() {
        voiceHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Decibel values are forwarded only while recording. Any exception from the
                // callback goes to callback.exception, and every exception except the three
                // network types is also reported through InfoTask.
                if (dbCallback != null && msg.arg1 == VOICE_VOLUME) {
                    try {
                        if (isRecording) {
                            dbCallback.callback(msg.arg2);
                        }
                    } catch (Exception e) {
                        if (!(e instanceof ConnectException)
                                && !(e instanceof UnknownHostException)
                                && !(e instanceof SocketTimeoutException)) {
                            InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
                        }
                        callback.exception(e);
                    }
                } else if (msg.arg1 == VOICE_VAD_DATA) {
                    VoiceBean voiceBean = (VoiceBean) msg.obj;
                    // Numbering here, in message order, gives the packets of one session
                    // consecutive serial numbers 1, 2, 3 and so on.
                    voiceBean.setSerialNum(serialNum + "");
                    queueList.add(voiceBean);
                    ++serialNum;
                }
                return false;
            }
        });
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // An exception thrown by the result callback is passed back to the same callback's
                // exception method.
                if (msg.arg1 == VOICE_RESULT_MIDDLE) {
                    try {
                        callback.callback((VoiceResult) msg.obj);
                    } catch (Exception e) {
                        callback.exception(e);
                    }
                } else if (msg.arg1 == VOICE_RESULT_ERROR) {
                    callback.exception((Exception) msg.obj);
                }
                return false;
            }
        });

        speechHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // sendEmptyMessage puts the code in what, so this handler checks what rather than
                // arg1.
                if (message.what == SPEECH_BEGINNING) {
                    speechCallback.onBeginningOfSpeech();
                } else if (message.what == SPEECH_END) {
                    speechCallback.onEndOfSpeech();
                }
                return false;
            }
        });

        mBuffer = new byte[Config.VAD_BUFFER_SIZE];
        L.getInstance().v("BUFFER SIZE:" + Config.VAD_BUFFER_SIZE);
        queueList = new QueueList<VoiceBean>();

        VadSDK.init(new VadSDK.VadInitCallBack() {
            @Override
            public void onFailure() {
                // On failure vadManager stays null and every doStart returns an empty result.
                L.getInstance().e("VadManager init Failure.");
            }

            @Override
            public void onSuccess(VadManager manager) {
                vadManager = manager;
                vadManager.isOpenDataStorage(true);
            }
        });
    }

    /**
     * Runs one capture on the calling thread and blocks until there is a result or an error. If
     * the recorder cannot start, it returns an empty final result.
     */
    public VoiceResult doStart(WorkerCallback<VoiceResult> callback) {
        if (vadManager == null) {
            VoiceResult emptyResult = new VoiceResult();
            emptyResult.setRawText("");
            emptyResult.setGender("");
            emptyResult.setRawType("final");
            emptyResult.setResultText(new ArrayList<String>());
            return emptyResult;
        }
        vadManager.setVadParams(new HashMap());
        vadManager.setAsrMode(2);
        // Clearing the shared error and result first stops a previous session's outcome from
        // ending this session's wait.
        serviceErrorException = null;
        vResult = null;
        this.callback = callback;
        isRecording = true;

        // Builds a new AudioRecord for every session, releasing any leftover one first: 16000 Hz,
        // mono, 16-bit PCM, with Config.VAD_BUFFER_SIZE as its buffer size.
        if (mAudioRecord == null) {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Config.VAD_BUFFER_SIZE);
        } else {
            mAudioRecord.release();
            mAudioRecord = null;
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Config.VAD_BUFFER_SIZE);
        }
        try {
            mAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            vResult = new VoiceResult();
            vResult.setRawText("");
            vResult.setGender("");
            vResult.setRawType("final");
            vResult.setResultText(new ArrayList<String>());
            return vResult;
        }
        serialNum = 1;
        // One random digit from 0 to 2 followed by the current time in milliseconds, for example
        // "2" followed by the millisecond count.
        sessionId = new Random().nextInt(3) + "" + System.currentTimeMillis();
        // isUpload must be true before the upload thread starts; otherwise httpSend would find the
        // flag clear and the queue empty and exit at once.
        isUpload = true;
        doQueue();
        int dataSize = 0;
        // The listener is set only when the manager is being opened.
        if (!vadManager.isOpened()) {
            vadManager.setVadListener(vadListener);
            vadManager.open(true);
        }
        while (isRecording) {
            // Each read returns up to mBuffer.length bytes; zero or a negative error code ends the
            // loop by clearing isRecording.
            int limit = mAudioRecord.read(mBuffer, 0, mBuffer.length);
            if (limit > 0) {
                // Reads the bytes as little-endian 16-bit samples; with an odd byte count, the
                // last byte is dropped.
                short[] data = new short[limit / 2];
                ByteBuffer.wrap(mBuffer).order(ByteOrder.LITTLE_ENDIAN)
                        .asShortBuffer().get(data);
                // Sums the squared samples; the next line divides by the byte count, not the
                // sample count. Example: 320 samples of value 1000 from a 640-byte read give
                // 320000000 / 640 = 500000, and 10 * log10 gives 56.99, stored as 56. An
                // all-silent read gives log10(0), negative infinity, which the int cast turns into
                // Integer.MIN_VALUE.
                long baseValue = 0;
                for (short value : data) {
                    // 平方和
                    baseValue += value * value;
                }
                // 计算分贝值
                int dbSize = (int) (10 * Math.log10(baseValue / (double) limit));
                Message msg = new Message();
                msg.arg1 = VOICE_VOLUME;
                msg.arg2 = dbSize;
                voiceHandler.sendMessage(msg);
                // The raw PCM goes to the VAD after the volume message is queued; dataSize counts
                // reads only for the log line below.
                vadManager.write(mBuffer, 0, limit);
                dataSize++;
                continue;
            }
            isRecording = false;
        }
        L.getInstance().i("原始数据包个数：" + dataSize);
        // Once reading stops, the VAD is closed and the recorder is stopped and released before
        // the wait begins.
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

        // 等待上传线程给出最终结果或出错
        while (true) {
            // Stops waiting when vResult holds at least one result text. Otherwise it keeps
            // spinning while recording is still flagged, no result exists, or the result has
            // non-empty raw text, unless serviceErrorException is set. A result with no texts and
            // empty raw text also stops it once recording has ended.
            if (vResult == null ||
                    vResult.getResultText() == null ||
                    vResult.getResultText().size() <= 0) {
                boolean resultPending = (isRecording || vResult == null || (vResult.getRawText() != null && !TextUtils.isEmpty(vResult.getRawText())));
                if (resultPending) {
                    if (serviceErrorException != null) {
                        break;
                    }
                    continue;
                }
            }
            break;
        }

        // May be null when an upload error ended the wait before any result was set.
        return vResult;
    }

    /**
     * Each doStart starts one new upload thread that runs httpSend.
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
     * Hands the exception to mHandler so that callback.exception runs on that Handler's thread.
     */
    private void doHandlerError(Exception exception) {
        Message msg = new Message();
        msg.arg1 = VOICE_RESULT_ERROR;
        msg.obj = exception;
        mHandler.sendMessage(msg);
    }

    /**
     * Clears isRecording so that doStart's read loop exits, then stops and closes the VAD;
     * vadManager must be non-null here.
     */
    public void doStop() {
        isRecording = false;
        vadManager.stopSendingData();
        vadManager.cancel();
        vadManager.close();
    }

    /**
     * Does the same as doStop but also empties queueList and calls VadSDK.destroy.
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
     * Parses one server reply. With status success it reads gender from ext, plus rawText, rawType
     * and nText, a JSON array held as a string. A non-empty nText sets vResult, which ends
     * doStart's wait. An empty nText with raw text is posted to mHandler as an intermediate
     * result. An empty nText with empty raw text sets an empty vResult only when rawType is final.
     * Any other status sets an empty final vResult only for the last packet.
     */
    private void doResult(HttpResponse response, boolean last)
            throws Exception {
        VoiceResult result = new VoiceResult();
        JSONObject object_return = new JSONObject(response.getBody());
        if("success".equals(object_return.get("status"))) {
            result.setGender(object_return.getJSONObject("ext").getString("gender"));
            result.setRawText(object_return.getString("rawText"));
            result.setRawType(object_return.getString("rawType"));
            JSONArray resultArray = new JSONArray(
                    object_return.getString("nText"));

            if (resultArray.length() > 0) {
                List<String> resultList = new ArrayList<String>();
                for (int i = 0; i < resultArray.length(); i++) {
                    resultList.add(resultArray.getString(i));
                }
                result.setResultText(resultList);
                vResult = new VoiceResult();
                vResult.setRawText(result.getRawText());
                vResult.setGender(result.getGender());
                vResult.setRawType(result.getRawType());
                vResult.setResultText(result.getResultText());
            } else {
                if (!TextUtils.isEmpty(result.getRawText())) {
                    result.setResultText(new ArrayList<String>());
                    Message msg = new Message();
                    msg.arg1 = VOICE_RESULT_MIDDLE;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    if("final".equals(object_return.getString("rawType"))
                            && "success".equals(object_return.getString("status"))) {
                        vResult = new VoiceResult();
                        vResult.setRawText("");
                        vResult.setGender(result.getGender());
                        vResult.setRawType(result.getRawType());
                        vResult.setResultText(new ArrayList<String>());
                    }
                }
            }
        } else {
            if(last){
                vResult = new VoiceResult();
                vResult.setRawText("");
                vResult.setGender(result.getGender());
                vResult.setRawType("final");
                vResult.setResultText(new ArrayList<String>());
            }
        }
        // The last packet closes the VAD even when the status was not success.
        if (last) {
            vadManager.cancel();
            vadManager.close();
        }
    }

    /**
     * Runs on the upload thread until isUpload is cleared and the queue is empty, polling without
     * sleeping. Packets are sent head first and removed only after their reply has been handled,
     * so serial order is kept.
     */
    private void httpSend() {
        while (isUpload || !queueList.empty()) {
            if (!queueList.empty()) {
                VoiceBean voiceBean = queueList.element();
                // When recording has stopped, the only packet left is sent as the last one, even
                // if it was queued without the over flag.
                if (queueList.size() == 1 && !isRecording) {
                    voiceBean.setOver(true);
                }
                L.getInstance().v("是否最后一个包：" + voiceBean.isOver() + "，队列大小：" + queueList.size());
                byte[] bufferVoice = voiceBean.getData();
                try {
                    L.getInstance().i("发送时间：" + System.currentTimeMillis());
                    HttpResponse response = VoiceUpload.send(bufferVoice,
                            voiceBean.getSessionId(), voiceBean.getSerialNum(), voiceBean.isOver());
                    // A 2xx reply is parsed and its packet removed. Any other code also removes
                    // the packet and becomes a ServiceErrorException, which the catch below
                    // handles.
                    if (response.getCode() >= 200
                            && response.getCode() < 300) {
                        doResult(response, voiceBean.isOver());
                        queueList.remove();
                        continue;
                    }
                    queueList.remove();
                    serviceErrorException = new ServiceErrorException(response.toString());
                    throw serviceErrorException;
                } catch (Exception e) {
                    // Every failure, including a parse error in doResult, is reported, stored so
                    // that doStart stops waiting, and passed to the callback, and the remaining
                    // packets are discarded. The loop keeps running while isUpload is true.
                    InfoTask.init().execute(new ErrorInfoWorker(e, ErrorType.ERROR_SDK));
                    serviceErrorException = new ServiceErrorException(e.toString());
                    doHandlerError(e);
                    queueList.clear();
                }
            }
        }
        // With no final result and no stored error, an empty final result ends doStart's wait.
        if (vResult == null && serviceErrorException == null) {
            // Same empty shape as the early returns in doStart.
            VoiceResult emptyResult = new VoiceResult();
            emptyResult.setRawText("");
            emptyResult.setGender("");
            emptyResult.setRawType("final");
            emptyResult.setResultText(new ArrayList<String>());
            vResult = emptyResult;
        }
    }
}
