package com.galnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.galnero.Utility.CustomRequest;
import com.galnero.report.Projectlist;
import com.galnero.volley.AppController;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectlistTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
    }

    @Test
    public void projectsButtonListsTheStubProjects() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnProjects).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Projectlist.class.getName(), intent.getComponent().getClassName());

        Projectlist screen = Robolectric.buildActivity(Projectlist.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.project_recyler);
        Stub.await(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(screen), 0);
        adapter.bindViewHolder(row, 2);
        assertEquals("Store Footfall Study", ((TextView) row.itemView.findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty_selected).getVisibility());
    }

    @Test
    public void answerThatIsNotAnObjectIsAParseError() throws Exception {
        AtomicReference<VolleyError> error = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("catName", "Counselling Skills");
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                "http://www.academy.example/api/add.php", params, response -> { }, error::set));
        Stub.await(() -> error.get() != null);
        assertTrue(error.get() instanceof ParseError);
    }
}
