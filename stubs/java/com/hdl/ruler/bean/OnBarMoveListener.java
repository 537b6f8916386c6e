// Stand-in for the RulerView SDK (com.hdl.ruler): what the time ruler reports as its bar moves.
package com.hdl.ruler.bean;

public interface OnBarMoveListener {

    void onBarMoving(long time);

    void onBarMoveFinish(long time);

    void onMoveExceedStartTime();

    void onMoveExceedEndTime();

    void onDragBar(boolean isActionUp, long time);

    void onMaxScale();

    void onMinScale();
}
