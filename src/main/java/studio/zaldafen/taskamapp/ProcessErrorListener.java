package studio.zaldafen.taskamapp;

import e.a.b.A;
import e.a.b.v;

class ProcessErrorListener implements v {
    ProcessErrorListener(ProccressActivity activity

    ) {
        super();
    }

    /**
     * Errors are dropped, so the task stays unmarked and the user sees nothing.
     */
    @Override
    public void a(A error) {
    }
}
