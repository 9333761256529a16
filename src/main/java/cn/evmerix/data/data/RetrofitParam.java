/*
 * Collects request parameters as key/value string pairs through a fluent builder and turns them
 * into a map. Builder is an inner class, so every builder returned by newBuilder appends to the
 * one list owned by its RetrofitParam, and build copies that list into a new HashMap on each call.
 */
package cn.evmerix.data.data;

import cn.evmerix.base.util.StringUtils;
import cn.evmerix.data.data.provider.user.AccountRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrofitParam {
    /**
     * Never cleared, so a second builder or a second build on the same instance still includes
     * every earlier pair.
     */
    private List<Params> mParamsList = new ArrayList<>();
    
    public Builder newBuilder() {
        return new Builder();
    }
    
    public class Builder {
        public Builder addPage(int page) {
            Params params = new Params();
            params.key = "page";
            params.value = String.valueOf(page);
            mParamsList.add(params);
            return this;
        }
        
        public Builder addSize(int size) {
            Params params = new Params();
            params.key = "size";
            params.value = String.valueOf(size);
            mParamsList.add(params);
            return this;
        }
        
        public Builder addUserId() {
            // Skipped when AccountRepository.getUser() returns null; otherwise the user's id is
            // turned into text, e.g. id 7 gives userId=7.
            if (AccountRepository.getUser() != null) {
                Params params = new Params();
                params.key = "userId";
                params.value = String.valueOf(AccountRepository.getUser().id);
                mParamsList.add(params);
            }
            return this;
        }
        
        public Builder addParam(String key, String value) {
            // Values that StringUtils.isEmpty rejects are left out entirely rather than sent with
            // no value.
            if (!StringUtils.isEmpty(value)) {
                Params params = new Params();
                params.key = key;
                params.value = value;
                mParamsList.add(params);
            }
            return this;
        }
        
        public Builder addProjection(String projection, boolean include) {
            // When include is true the projection is added even if it is null.
            if (include) {
                Params params = new Params();
                params.key = "projection";
                params.value = projection;
                mParamsList.add(params);
            }
            return this;
        }
        
        // -1 means "not set" and is skipped
        public Builder addParam(String key, int value) {
            if (value != -1) {
                Params params = new Params();
                params.key = key;
                params.value = String.valueOf(value);
                mParamsList.add(params);
            }
            return this;
        }
        
        public Map<String, String> build() {
            return getMap();
        }
    }
    
    private Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        // Pairs are put in the order they were added, so a repeated key keeps its last value:
        // addPage(1) then addParam("page", 2) gives page=2. A projection added as null stays a
        // null value in the map.
        for (Params params : mParamsList) map.put(params.key, params.value);
        return map;
    }
    
    private class Params {
        String key, value;
    }
}
