package studio.zaldafen.taskamapp;

import e.a.b.w;

import org.json.JSONObject;

class ProcessResponseListener implements w {
    ProcessResponseListener(ProccressActivity activity
    ) {
        super();
    }

    @Override
    public void a(Object response) {
        // The cast throws ClassCastException if the delivered response is not a JSONObject.
        JSONObject result = (JSONObject) response;
        // this is the result
    }
}
