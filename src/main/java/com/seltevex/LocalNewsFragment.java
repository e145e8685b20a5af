/*
 * Builds a plain ListView in code and asks the index store, by POST, for the country's local
 * articles. It fills two parallel lists from the JSON answer: titles for display and ids for taps.
 * Tapping a row hands that row's article id to the controller, which navigates to the article web
 * view. The list starts empty and fills only when the request succeeds.
 */
package com.seltevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.apps.articles.ArticleWebView;
import com.google.gson.JsonElement;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import registry.ServiceRegistry;
import weather.UserAction;
import weather.WeatherController;

/**
 * Local news: the country's local articles from the index store, listed by title; a tap opens
 * the article.
 */
public class LocalNewsFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final WeatherController controller = (WeatherController) ServiceRegistry.getService(WeatherController.class.getName());
    // Titles and ids are appended together, so a row's position indexes both lists.
    final List<String> titles = new ArrayList<>();
    final List<Integer> ids = new ArrayList<>();
    // The adapter is backed by the titles list itself, so rows appended to it appear once the
    // adapter is notified.
    final ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles);
    final ListView listView = new ListView(inflater.getContext());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener((parent, view, position, id) -> {
      final Intent intent = new Intent(getActivity(), ArticleWebView.class);
      intent.putExtra("ARTICLE_ID", ids.get(position));
      // Navigation goes through the controller with the intent rather than starting the activity
      // here.
      controller.handleNavigation(UserAction.ARTCILE_SELECTION, intent, null);
    });

    final Map<String, List<String>> params = controller.buildRequestParams();
    // The controller's base parameters get this id and the local-articles api key before sending.
    params.put("id", Arrays.asList("LibyaWeather"));
    params.put("api", Arrays.asList(WeatherController.countryLocalArticlesKey));
    // Times out after 10000 ms; the parameters go as the form body and the answer is parsed as a
    // JSON array.
    Ion.with(inflater.getContext()).load("POST", controller.indexStoreUrl).setTimeout(10000).setBodyParameters(params).asJsonArray()
        .setCallback((e, result) -> {
          // On an error or no result the list simply stays empty.
          if (e != null || result == null) {
            return;
          }
          for (JsonElement element : result) {
            // Each element must hold an integer id and a string title, or reading it throws.
            ids.add(element.getAsJsonObject().get("id").getAsInt());
            titles.add(element.getAsJsonObject().get("title").getAsString());
          }
          // One notify after the loop redraws all the rows just added.
          adapter.notifyDataSetChanged();
        });
    return listView;
  }
}
