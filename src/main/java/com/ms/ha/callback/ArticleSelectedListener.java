/*
 * Callback a host activity implements to receive a chosen article's id and title.
 */
package com.ms.ha.callback;

public interface ArticleSelectedListener {

	void onArticleSelected(int id,String title);
	
}
