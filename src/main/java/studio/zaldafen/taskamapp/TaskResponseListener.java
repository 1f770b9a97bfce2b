package studio.zaldafen.taskamapp;

import e.a.b.w;

import org.json.JSONObject;

class TaskResponseListener implements w {
    TaskResponseListener(TaskBottomSheet taskSheet) {
        super();
    }

    @Override
    public void a(Object response) {
        // The cast throws ClassCastException if the response is not a JSONObject.
        JSONObject result = (JSONObject) response;
        // this is the result
    }
}
