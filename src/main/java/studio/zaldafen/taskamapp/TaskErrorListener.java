package studio.zaldafen.taskamapp;

import e.a.b.A;
import e.a.b.v;

class TaskErrorListener implements v {
    TaskErrorListener(TaskBottomSheet taskSheet) {
        super();
    }

    /**
     * Errors are dropped with no user notice.
     */
    @Override
    public void a(A error) {

    }
}
