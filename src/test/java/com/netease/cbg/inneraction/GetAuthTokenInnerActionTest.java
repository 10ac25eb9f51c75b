package com.netease.cbg.inneraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cbg.bike.BikeLiveData;
import com.netease.cbg.bike.BikeRegistry;
import com.netease.xyqcbg.model.ActionEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** get_auth_token answers the page once and then stops listening for its answer. */
@RunWith(RobolectricTestRunner.class)
public class GetAuthTokenInnerActionTest {

    @Test
    public void anAnsweredRequestStopsListening() throws Exception {
        Field field = BikeRegistry.class.getDeclaredField("liveDatas");
        field.setAccessible(true);
        Map<String, BikeLiveData<Object>> liveDatas = (Map<String, BikeLiveData<Object>>) field.get(null);
        Set<String> keys = new HashSet<>(liveDatas.keySet());
        List<JSONObject> answers = new ArrayList<>();
        ActionEvent event = new ActionEvent("cbg://get_auth_token").setCallBack((id, data) -> answers.add(data));

        new GetAuthTokenInnerAction().perform(RuntimeEnvironment.getApplication(), event);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).getJSONObject("result").getBoolean("is_login"));
        Set<String> added = new HashSet<>(liveDatas.keySet());
        added.removeAll(keys);
        assertEquals(1, added.size());
        assertFalse(liveDatas.get(added.iterator().next()).hasObservers());
    }
}
