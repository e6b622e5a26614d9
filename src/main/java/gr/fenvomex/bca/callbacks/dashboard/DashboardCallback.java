/*
 * Receives the latest-news item tapped on the dashboard.
 */
package gr.fenvomex.bca.callbacks.dashboard;

import gr.fenvomex.bca.network.response.dashboard.news.LatestNewsResponse;

public interface DashboardCallback {

    void onLatestNewsClicked(LatestNewsResponse latestNewsResponse);
}
