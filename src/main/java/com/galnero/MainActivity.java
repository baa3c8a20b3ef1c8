/*
 * Hosts one fragment at a time in R.id.container and switches it from four buttons. Three buttons
 * show the two booking forms or the training courses for the spinner's current pick; the fourth
 * starts the project list activity. Every fragment switch goes through show, which replaces
 * whatever the container holds. The live counselling form is the first screen on a fresh start.
 */
package com.galnero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Spinner;

import com.galnero.fragment.HypnotherapySession;
import com.galnero.fragment.LiveCounselling;
import com.galnero.fragment.Training_Courses;
import com.galnero.report.Projectlist;

/**
 * The launcher: shows the booking forms and the training courses in one container and opens the
 * project list.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private Spinner spnCourses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        spnCourses = findViewById(R.id.spnCourses);
        findViewById(R.id.btnLiveCounselling).setOnClickListener(this);
        findViewById(R.id.btnHypnotherapy).setOnClickListener(this);
        findViewById(R.id.btnCourses).setOnClickListener(this);
        findViewById(R.id.btnProjects).setOnClickListener(this);
        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was showing, and adding another here would replace it.
        if (savedInstanceState == null) {
            show(new LiveCounselling());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLiveCounselling) {
            show(new LiveCounselling());
        } else if (v.getId() == R.id.btnHypnotherapy) {
            show(new HypnotherapySession());
        } else if (v.getId() == R.id.btnCourses) {
            // The course fragment gets three arguments from the one pick: the spinner position as
            // courseID, the shown name, and a slug made by lowercasing and turning spaces into
            // hyphens, e.g. "Basic Course" becomes "basic-course".
            String courseName = spnCourses.getSelectedItem().toString();
            Bundle args = new Bundle();
            args.putInt("courseID", spnCourses.getSelectedItemPosition());
            args.putString("courseName", courseName);
            args.putString("courseSlug", courseName.toLowerCase().replace(' ', '-'));
            Fragment courses = new Training_Courses();
            courses.setArguments(args);
            show(courses);
        } else if (v.getId() == R.id.btnProjects) {
            startActivity(new Intent(this, Projectlist.class));
        }
    }

    private void show(Fragment fragment) {
        // commit is asynchronous, so the new fragment's views exist only after the main looper
        // runs the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
