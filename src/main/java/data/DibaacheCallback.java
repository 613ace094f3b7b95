package data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltalia.android.utils.ConnectionUtils;

import data.database.DibaacheDataBase;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DibaacheCallback<T> implements Callback<T> {

    T data;
    public static class DibaacheResponse<T>{

        public int code;
        public String message;
        public String status;
        public String bookmark;
        public String Authorization;
        public T data;

    }

    public abstract void dibaacheSuccess(T t,Response response);

    @Override
    public void onResponse(Call<T> call, Response<T> response)
    {
        if(response.body() == null ){
            return;
        }
        // The body is cast to DibaacheResponse, so T must be a DibaacheResponse or this throws
        // ClassCastException. A null body returns early, so neither dibaacheSuccess nor
        // dibaacheError is called.
        switch (((DibaacheResponse)response.body()).code){
            case 200:
                dibaacheSuccess(response.body(),response);
                break;
            // A 401 gets the same dibaacheError handling as every other non-200 code.
            case 401:
                dibaacheError(response.body());
                break;
            default:
                dibaacheError(response.body());
                break;
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t)
    {

        // An IOException only triggers a network check, and its result is ignored. Other
        // throwables are just printed.
        if(t instanceof IOException)
            ConnectionUtils.isNetworkOnline();
        else
            try {
                throw t;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

    }
    private String getResponseString(Response<T> response){
        String tempString= "{}";
        try {
            tempString=response.body().toString();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return tempString;
    }
    /**
     * Called for every non-200 code. The default does nothing and returns false.
     */
    public boolean dibaacheError(T t){
        return false;
    }
    
    public Type getType(){
       TypeToken<T> token = new TypeToken<T>() {};
        Type type = token.getType();
        return type;
    }
    /**
     * This method is used to add raw json content for each database document
     * of the List
     *
     * @param list

     * @return list after adding jsonContent for each document
     */
    public <M extends DibaacheDataBase.DibaacheDBModel<M>> List<M> fillJSONContent(final List<M> list) {
        // Element i of jsonArray is the Gson form of list element i, so indexes line up. For three
        // models, each gets its own object.
        JSONArray jsonArray = getJSONArrayData(list);
        // A null list gives size 0 and returns null unchanged.
        int size=list==null||list.equals(null)?0:list.size();
        for (int i = 0; i < size; i++) {
            try {
                list.get(i).jsonContent = jsonArray.getJSONObject(i).toString();
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        
        return list;
    }

    public JSONObject getJSONObjectData(Object object) {
        final Gson gson = new Gson();
        final String jsonString = gson.toJson(object);
        try {
            return new JSONObject(jsonString);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // The fallback for output that is not a JSON object, such as a list.
        return new JSONObject();
    }
    public JSONArray getJSONArrayData(Object object) {
        Gson gson = new Gson();
        String jsonStringRecords = gson.toJson(object);
        try {
            final JSONArray jsonArray = new JSONArray(jsonStringRecords);
            return jsonArray;
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // The fallback for output that is not a JSON array.
        return new JSONArray();
    }



}
