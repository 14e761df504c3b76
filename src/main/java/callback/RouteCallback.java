package callback;

import java.util.List;

import model.RoutePath;

/**
 * Receives a directions request's progress from RoutePlanHelper: its start, the routes found, or
 * the failure with its reason.
 */
public interface RouteCallback {

    void onStart();

    void onSuccess(List<RoutePath> paths);

    void onFailure(String reason);
}
