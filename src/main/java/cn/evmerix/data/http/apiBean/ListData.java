package cn.evmerix.data.http.apiBean;

import java.util.List;

/**
 * One page of a list answer.
 */
public class ListData<T> {
    public List<T> list;
    public boolean hasNext;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
