/*
 * Process-wide entry point that forwards every call to one VadNativeVoiceWorker, created along
 * with the singleton. A caller gets the instance from init and may register a decibel callback and
 * a SpeechCallback. It then calls execute to run a capture, stop to end speaking early, and
 * destory to tear everything down. The setters return the shared instance so calls can be chained.
 * destory clears both the worker and the static instance, so the next init builds new ones.
 */
package com.belnevex.voice;

import com.belnevex.common.CallbackSTH;
import com.belnevex.voice.bean.VoiceResult;
import com.belnevex.voice.worker.VadNativeVoiceWorker;

/**
 * @hide 声音采集转发类：</br>
 * 该类为SDK的声音检测转发类，转发到内置实现类进行普通声音采集。</br>
 * 声音采集的基本流程可参照本类方法的顺序。</br>
 */
public class VoiceNativeVadTransform {
    /**
     * Created lazily by init; volatile so that the double-checked lock publishes a fully
     * constructed object.
     */
    private static volatile VoiceNativeVadTransform instance;
    private VadNativeVoiceWorker vadNativeVoiceWorker;

    private VoiceNativeVadTransform() {
        vadNativeVoiceWorker = new VadNativeVoiceWorker();
    }

    /**
     * 获取声音实例</br>
     * 获取实例，作为整个流程的入口。</br>
     *
     * @return VoiceNativeVadTransform
     * <ul><li>声音实例</li></ul>
     */
    public static VoiceNativeVadTransform init() {
        if (instance == null) {
            // Locks VoiceTransform.class, the same monitor that VoiceTransform.init and
            // VoiceVadTransform.init use.
            synchronized (VoiceTransform.class) {
                if (instance == null) {
                    instance = new VoiceNativeVadTransform();
                }
            }
        }
        return instance;
    }

    /**
     * 获取实时分贝值(可选)</br>
     * 实时获取调用麦克风录音时的分贝值，必须放在execute方法调用之前。</br>
     *
     * @param callbackSTH 实时分贝回调接口，SDK调用者必须实现此接口
     * @return VoiceNativeVadTransform
     * <ul><li>声音实例</li></ul>
     */
    public VoiceNativeVadTransform getDecibel(final CallbackSTH<Integer> callbackSTH) {
        vadNativeVoiceWorker.getDecibel(callbackSTH);
        // Returns the static field rather than this, so the result is null once destory has run.
        return instance;
    }

    /**
     * 手动结束说话</br>
     * 正在说话过程中，手动方式结束说话，调用此方法后，SDK内部会自动结束采集动作。</br>
     * 必须在execute方法之后调用
     */
    public void stop() {
        if (vadNativeVoiceWorker != null) {
            vadNativeVoiceWorker.doStop();
        }
    }

    /**
     * 设置开始和结束说话事件回调</br>
     *
     * @param speechCllback 自定义实例
     * @return VoiceNativeVadTransform
     * <ul><li>声音实例</li></ul>
     */
    public VoiceNativeVadTransform setSpeechCllback(SpeechCallback speechCllback) {
        this.vadNativeVoiceWorker.setSpeechCllback(speechCllback);
        return instance;
    }

    /**
     * 对话</br>
     * 必须在getDecibel方法之后调用。</br>
     *
     * @param callbackSTH 对话结果回调接口，SDK调用者必须实现此接口
     */
    public void execute(CallbackSTH<VoiceResult> callbackSTH) {
        vadNativeVoiceWorker.doStart(callbackSTH);
    }

    /**
     * 释放相关资源</br>
     * 结束整个流程。</br>
     */
    public void destory() {
        vadNativeVoiceWorker.doDestory();
        if (vadNativeVoiceWorker != null) {
            vadNativeVoiceWorker = null;
        }
        instance = null;
    }

}
