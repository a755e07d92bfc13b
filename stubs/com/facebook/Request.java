/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.Request (Graph API calls; not rebuilt
 * here). Requests answer on the main thread, as the SDK's asynchronous ones do: on an open session
 * "me" is the stand-in account's profile and the friend list holds its one friend; without an open
 * session the response carries an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {
    private final Session session;
    private final GraphUserCallback userCallback;
    private final GraphUserListCallback userListCallback;

    private Request(Session session, GraphUserCallback userCallback, GraphUserListCallback userListCallback) {
        this.session = session;
        this.userCallback = userCallback;
        this.userListCallback = userListCallback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback, null);
    }

    public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
        return new Request(session, null, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        final boolean signedIn = session != null && session.isOpened();
        final Response response = new Response(signedIn ? null : new FacebookRequestError());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userCallback != null) {
                    userCallback.onCompleted(signedIn ? new StandInUser(Session.USER_ID, "Facebook User") : null, response);
                } else {
                    List<GraphUser> friends = new ArrayList<GraphUser>();
                    if (signedIn) {
                        friends.add(new StandInUser(Session.FRIEND_ID, "Facebook Friend"));
                    }
                    userListCallback.onCompleted(friends, response);
                }
            }
        });
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    /** The profile of the stand-in account that Session signs in, or of its friend. It has no location. */
    private static class StandInUser implements GraphUser {
        private final Map<String, Object> properties = new HashMap<String, Object>();

        StandInUser(String id, String name) {
            properties.put("id", id);
            properties.put("first_name", name.split(" ")[0]);
            properties.put("last_name", name.split(" ")[1]);
            properties.put("name", name);
            properties.put("email", name.toLowerCase().replace(' ', '.') + "@example.com");
        }

        @Override
        public String getId() {
            return (String) properties.get("id");
        }

        @Override
        public String getName() {
            return (String) properties.get("name");
        }

        @Override
        public String getFirstName() {
            return (String) properties.get("first_name");
        }

        @Override
        public String getLastName() {
            return (String) properties.get("last_name");
        }

        @Override
        public Object getProperty(String name) {
            return properties.get(name);
        }

        @Override
        public GraphPlace getLocation() {
            return null;
        }
    }
}
