/*
 * Shows a list of server environments passed in as an intent extra, narrowed to those whose flavor
 * matches the app's build flavor, and lets the user pick one. onCreate filters the extra in place
 * and builds the adapter, and afterViews attaches it once the ListView is bound, so the adapter
 * must exist before views are injected. Picking an item hands its URL to the server connection and
 * stores it as the host override preference, then closes this screen and starts the app's main
 * activity; pressing back also starts the main activity.
 */
package com.fenlevex.android.activity.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.domain.model.billing.admin.Environment;
import com.fenlevex.android.domain.model.billing.admin.ServerURLsResponse;
import com.fenlevex.android.server.ServerConnection;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public class ServerUrlListActivity extends Activity {

    @ViewById ListView urlList;
    @Bean ServerConnection serverConnection;
    @App Fenlevex app;
    @Extra ServerURLsResponse environments;
    @Pref UserPref_ userPref;
    @StringRes String connectionError;

    private UrlItemAdapter listAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filtering runs before the adapter is built, so the adapter receives only the matching
        // environments.
        filterOutUnwantedEnvironments(environments);

        // With no extra, no adapter is made and afterViews leaves the list empty.
        if (environments != null) {
            listAdapter = new UrlItemAdapter(getApplicationContext(), environments.environments);
        }
    }

    // Only keep the environments that belong to the flavor currently in use.
    private void filterOutUnwantedEnvironments(ServerURLsResponse response){
        if (response == null) {
            return;
        }
        List<Environment> environments = new ArrayList<Environment>();
        String fenlevexFlavor = app.getBuildFlavor();
        for (int i = 0; i < response.environments.size(); i++){
            Environment environment = response.environments.get(i);
            // The comparison ignores case, e.g. a build flavor of "Beta" keeps an environment
            // whose flavor is "beta".
            if (fenlevexFlavor.equalsIgnoreCase(environment.getFlavor())){
                environments.add(environment);
            }
        }
        // The response object is changed in place, so the filtered list replaces the original on
        // the extra itself.
        response.environments = environments;
    }


    @AfterViews
    protected void afterViews() {
        // Both checks matter: the list view may be absent from the layout, and the adapter is null
        // when no extra was passed.
        if ((urlList != null) && (listAdapter != null)) {
            urlList.setAdapter(listAdapter);
        }
    }

    @ItemClick
    void handleClick(Environment environment) {
        String url = environment.getUrl();

        // The chosen URL is saved in two places: handed to the server connection and stored as the
        // host override preference.
        serverConnection.storeToken(url);
        userPref.getServerPrefs().setHostOverride(url);

        // Prevent user from going back to this page
        this.finish();

        // Go to last activity
        reLaunchPreviousActivity();
    }

    private void reLaunchPreviousActivity() {
        // Starts whatever class the application object reports as its main activity, then finishes
        // this one.
        Class mainActivityClass = app.getMainActivityClass();
        startActivity(new Intent(getApplicationContext(), mainActivityClass));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The parent finishes this activity as usual; the main activity is then started just as
        // after a pick.
        super.onBackPressed();
        reLaunchPreviousActivity();
    }

}
