/*
 * Carries one page of the articles.json reply: the articles list plus the paging fields page,
 * perPage, pageCount and count, and markers for the next and previous pages. getArticles returns
 * it wrapped in a Call, and the class itself only stores and prints values.
 */
package com.ralrirex.customlibrary.networking.videoUploading.ArticleItem;

import java.util.List;

@SuppressWarnings("unused")
public class Response {

    /**
     * nextPage and previousPage are typed Object, so they can be null or any value the parser
     * builds. Check them before casting or following them.
     */
    private Object nextPage;

    /**
     * The paging counters are primitive ints, so any that the reply leaves out read as 0 rather
     * than null.
     */
    private int perPage;

    private int count;

    private int page;

    private Object previousPage;

    private String sortBy;

    /**
     * The list reference is stored and returned directly, so changes a caller makes show up in
     * this object. It stays null until it is set.
     */
    private List<ArticlesItem> articles;

    private String sortOrder;

    private int pageCount;

    public List<ArticlesItem> getArticles() {
        return articles;
    }

    public int getCount() {
        return count;
    }

    public Object getNextPage() {
        return nextPage;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPerPage() {
        return perPage;
    }

    public Object getPreviousPage() {
        return previousPage;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setArticles(List<ArticlesItem> articles) {
        this.articles = articles;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNextPage(Object nextPage) {
        this.nextPage = nextPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setPreviousPage(Object previousPage) {
        this.previousPage = previousPage;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * The articles list is printed through its own toString, so every ArticlesItem appears in full
     * inside the quotes.
     */
    @Override
    public String toString() {
        return
                "Response{" +
                        "next_page = '" + nextPage + '\'' +
                        ",per_page = '" + perPage + '\'' +
                        ",count = '" + count + '\'' +
                        ",page = '" + page + '\'' +
                        ",previous_page = '" + previousPage + '\'' +
                        ",sort_by = '" + sortBy + '\'' +
                        ",articles = '" + articles + '\'' +
                        ",sort_order = '" + sortOrder + '\'' +
                        ",page_count = '" + pageCount + '\'' +
                        "}";
    }
}
