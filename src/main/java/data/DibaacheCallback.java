package data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltalia.android.utils.ConnectionUtils;

import data.database.DibaacheDataBase;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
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
        // An answer without a body (a non-2xx HTTP status) goes to dibaacheError with that status.
        if(response.body() == null ){
            dibaacheError(failure(response.code(), response.message()));
            return;
        }
        // The body is cast to DibaacheResponse, so T must be a DibaacheResponse or this throws
        // ClassCastException.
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
        // throwables are printed. Either way dibaacheError gets a response with code 0.
        if(t instanceof IOException)
            ConnectionUtils.isNetworkOnline();
        else
            t.printStackTrace();
        dibaacheError(failure(0, t.getMessage()));
    }

    @SuppressWarnings("unchecked")
    private T failure(int code, String message) {
        DibaacheResponse failure = new DibaacheResponse();
        failure.code = code;
        failure.message = message;
        return (T) failure;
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
     * Called for every non-200 code, and for a request that got no answer. The default does
     * nothing and returns false.
     */
    public boolean dibaacheError(T t){
        return false;
    }
    
    public Type getType(){
       TypeToken<?> token = TypeToken.get(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        return token.getType();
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
            return new JSONArray(jsonStringRecords);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // The fallback for output that is not a JSON array.
        return new JSONArray();
    }



}
