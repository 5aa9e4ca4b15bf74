/*
 * Runs HTTP requests through OkHttp on an Android AsyncTask and hands the decoded result to a
 * callback. A builder fills an ApiCall with method, URL, headers, a JSON or form body and the
 * types to decode into. doInBackground then builds the Request, gets a client cached per timeout
 * and host, executes it, decodes the body and records the status code or exception. onPostExecute
 * uses those to choose the callback method. Each call reserves a numeric tag in a shared set when
 * it is constructed, and attaches it to its Request so cancelByTag can find it; a system property
 * can redirect requests sent through these clients to another scheme, host and port.
 */
package unnamed;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiBase
{

  /**
   * Every ApiCall constructor adds its tag here, so two calls created in the same millisecond
   * still get distinct tags.
   */
  public static final HashSet<Long> activeRequestIds = new HashSet<>();


  public final static String TAG = ApiBase.class.getSimpleName();
  /**
   * Levels 1, 2 and 3 gate, in turn, the request and response lines, the headers, and the bodies
   * in doInBackground.
   */
  public static int logLevel = 0; //0 means no request tracing

  public static int getLogLevel()
  {
    return logLevel;
  }


  public static HashSet getActiveRequestIds()
  {
    return activeRequestIds;
  }

  /*
   * Clients by key(timeout+host)
   */
  public static HashMap<String, OkHttpClient> clientsByKey = new HashMap<>();

  /*
   * Base address of every service (scheme, host and port); null = the real addresses
   */
  public static String baseOverride = System.getProperty("btg.baseUrl");

  /**
   * Tag used for request tracing
   */
  public static String getTag()
  {
    return TAG;
  }

  /*
   * Create Re|Use okhttp client
   */
  public static OkHttpClient obtainClient(URL baseUrl, long timeout)
  {
    //key is combination of timeout + host

    if (clientsByKey.containsKey(timeout + baseUrl.getHost()))
    {
      // The key is the timeout followed by the host, so 10000 ms and host h give "10000h"; a later
      // call with the same pair reuses that client and its connection pool, while scheme and port
      // play no part in the key.
      return clientsByKey.get(timeout + baseUrl.getHost());
    } else
    {
      //create one
      ConnectionPool pool = new ConnectionPool();
      // Each new client gets its own connection pool, read and write timeouts equal to the call's
      // timeout, and an interceptor that rewrites URLs when baseOverride is set.
      clientsByKey.put(timeout + baseUrl.getHost(),
              new OkHttpClient.Builder()
                      .connectionPool(pool)
                      .readTimeout(timeout, TimeUnit.MILLISECONDS)
                      .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                      .addInterceptor(chain -> {
                        // baseOverride is read on each request, not when the client is built, so
                        // changing it later also redirects clients already cached; a value HttpUrl
                        // cannot parse gives null and leaves the request unchanged.
                        okhttp3.HttpUrl base = baseOverride == null ? null : okhttp3.HttpUrl.parse(baseOverride);
                        if (base == null) return chain.proceed(chain.request());
                        // Only scheme, host and port are replaced; path, query and the request tag
                        // carry over through newBuilder.
                        return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                                .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build());
                      })
                      .build());
      return clientsByKey.get(timeout + baseUrl.getHost());
    }
  }

  /**
   * Cancels queued and running calls with the given tag.
   *
   * @param tag Call tag, and Request tag
   * @return If any call was canceled
   */
  public static boolean cancelByTag(long tag)
  {
    if (tag <= 0) return false;//must be valid

    boolean ret = false;

    // Every cached client is scanned, since the tag does not record which client ran the call.
    for (String s : clientsByKey.keySet())
    {
      OkHttpClient client = clientsByKey.get(s);

      if (client == null) continue;

      for (Call c : client.dispatcher().queuedCalls())
      {
        Object object = c.request().tag();
        // ApiCall stored the tag as a boxed Long, so equals against the autoboxed long matches by
        // value.
        if (object != null && object.equals(tag))
        {
          c.cancel();
          ret = true;
        }
      }
      // Cancelling a running call makes its execute() throw an IOException with the message
      // Canceled, which onPostExecute routes to onCanceled.
      for (Call c : client.dispatcher().runningCalls())
      {
        Object object = c.request().tag();
        if (object != null && object.equals(tag))
        {
          c.cancel();
          ret = true;
        }
      }
    }


    // True if at least one queued or running call carried the tag.
    return ret;
  }

  /*
   * Async callback
   */
  public static interface ApiCallback
  {
    /**
     * The only abstract method; the others default to no-ops, with onAuthFailure and onError
     * falling through to onFailure.
     */
    public void onSuccess(Object result, long tag);

    //Called on a 401 or 403 response
    public default void onAuthFailure(Object result, Throwable error, long tag)
    {
      onFailure(result, error, tag);
    }

    public default void onError(Object result, Throwable error, long tag)
    {
      onFailure(result, error, tag);
    }

    public default void onFailure(Object result, Throwable error, long tag)
    {
    }

    /**
     * Not routed to onFailure, so a cancelled call reports nothing unless this is overridden.
     */
    public default void onCanceled(Object result, Throwable error, long tag)
    {
    }
  }

  //Supplies a header name and value added to each request
  public static interface TokenProvider
  {
    /**
     * Its value is added only when the caller set no header of the same name, and a null value
     * adds nothing.
     */
    public String getHeaderValue();

    public String getHeaderName();
  }

  /**
   * Receives onSuccessAt instead of onSuccess when the device clock falls outside a one-minute
   * window around the server's Date header.
   */
  public static interface TimedCallback extends ApiCallback
  {
    public void onSuccessAt(Date serverTime, Object result, long tag);
  }

  /*
   * Async task for ApiCall
   */
  public static class ApiCall extends AsyncTask<Void, Void, Object>
  {
    /*
     * Callback
     */ public ApiCallback callback;


    /*
     * Headers
     */
    public Map<String, String> headers;

    /*
     * Token provider
     */
    public TokenProvider headerSource;


    /*
     * Form encoded + form
     */
    public boolean formEncoded;
    /**
     * Used as the body only when formEncoded is true, in which case body is ignored.
     */
    public Map<String, String> form;

    /*
     * Method and url
     */
    public String method, url;

    /*
     * Body
     */
    public String body;

    //Exception thrown while executing the call

    public Throwable error;

    /*
     * Response code
     */
    public int responseCode;

    /*
     * Success obj type
     */
    public Class successType;
    /*
     * Error obj type
     */
    public Class errorType;

    /*
     * Success type ref
     */
    public TypeReference successTypeRef;

    /*
     * Error type ref
     */
    public TypeReference errorTypeRef;

    /*
     * default 10 seconds
     */
    public long timeoutMillis = 10 * 1000;

    /**
     * Starts as the creation time in milliseconds; the constructor raises it until no other call
     * holds it.
     */
    public long tag = System.currentTimeMillis();

    /**
     * Filled from the response Date header only when the callback is a TimedCallback; null when
     * that header is missing.
     */
    public Date serverDate;

    /*
     * Builder for CallTask
     */
    public static class ApiCallBuilder
    {
      /**
       * The ApiCall, and so its tag, is created together with the builder; build returns this same
       * instance each time.
       */
      public ApiCall task = new ApiCall();

      /**
       * A repeated key replaces the earlier value, so each header name is sent once.
       */
      public ApiCallBuilder addHeader(String key, String value)
      {
        if (task.headers == null)
        {
          task.headers = new HashMap<String, String>();
        }

        task.headers.put(key, value);

        return this;
      }

      public ApiCallBuilder addForm(String key, String value)
      {
        if (task.form == null)
        {
          task.form = new HashMap<String, String>();
        }

        task.form.put(key, value);

        return this;
      }

      public ApiCallBuilder headerSource(TokenProvider source)
      {
        task.headerSource = source;
        return this;
      }

      public ApiCallBuilder callback(ApiCallback callback)
      {
        task.callback = callback;
        return this;
      }

      public <T> ApiCallBuilder errorType(Class<T> classType)
      {
        task.errorType = classType;
        return this;
      }


      public ApiCallBuilder formEncoded(boolean formEncoded)
      {
        task.formEncoded = formEncoded;
        return this;
      }


      public ApiCallBuilder successTypeRef(TypeReference typeReference)
      {
        task.successTypeRef = typeReference;
        return this;
      }

      public <T> ApiCallBuilder successType(Class<T> classType)
      {
        task.successType = classType;
        return this;
      }

      /**
       * request, header, param, body and responseType are aliases that delegate to the setters of
       * this builder.
       */
      public ApiCallBuilder request(String method, String url)
      {
        return setMethodAndUrl(method, url);
      }

      public ApiCallBuilder header(String key, String value)
      {
        return addHeader(key, value);
      }

      public ApiCallBuilder param(String key, String value)
      {
        return addForm(key, value);
      }

      public ApiCallBuilder body(Object body)
      {
        return setBody(body);
      }

      public <T> ApiCallBuilder responseType(Class<T> classType)
      {
        return successType(classType);
      }

      public ApiCallBuilder setMethodAndUrl(String method, String url)
      {
        task.method = method;
        task.url = url;

        return this;
      }


      public ApiCallBuilder setBody(Object body)
      {
        // A null body is ignored, leaving any earlier body in place.
        if (body == null) return this;

        // JSON objects and arrays are serialized with their own toString; any other value goes
        // through DeviceUtils.toJson.
        if (body instanceof JSONObject || body instanceof JSONArray)
        {
          task.body = body.toString();
        } else
        {
          task.body = DeviceUtils.toJson(body);
        }

        return this;
      }

      public ApiCall build()
      {
        return task;
      }


    }


    public ApiCall()
    {
      //Increment unique tag until its not within global tag list

      while (getActiveRequestIds().contains(tag))
      {
        // Two calls built in the same millisecond t get tags t and t+1.
        tag += 1;
      }

      getActiveRequestIds().add(tag);
    }

    /*
     * Call body as string
     */
    public static String bodyAsString(Request request)
    {
      // Writing the body into an okio Buffer reads it without sending anything; any failure,
      // including a request with no body, yields an empty string.
      try
      {
        Request copy = request.newBuilder().build();
        Buffer buffer = new Buffer();
        copy.body().writeTo(buffer);
        return buffer.readUtf8();
      } catch (Exception e)
      {
        return "";
      }
    }

    @Override
    public Object doInBackground(Void... params)
    {
      Response resp = null;

      try
      {
        // A malformed URL throws here and is stored in error like any other failure.
        URL requestUrl = new URL(url);

        Request.Builder requestBuilder = new Request.Builder()
                .url(requestUrl);

        //Add tk, if already not added(by 3rd party, in addHeader(key, value)
        long tkHeaderDynamicAdded = 0;


        if (this.headers != null)
        {
          for (String headerName : this.headers.keySet())
          {
            String curValue = this.headers.get(headerName);
            // Null values are skipped; a header whose name equals the provider's header name
            // counts as set by the caller.
            if (curValue != null)
            {
              requestBuilder.addHeader(headerName, this.headers.get(headerName));
              if (this.headerSource != null)
              {
                if (headerName.equals(this.headerSource.getHeaderName()))
                {
                  tkHeaderDynamicAdded++;
                }
              }
            }
          }
        }

        // The provider is consulted only when the caller did not supply its header.
        if (tkHeaderDynamicAdded == 0 && this.headerSource != null)
        {
          String token = this.headerSource.getHeaderValue();

          if (token != null)
          {
            requestBuilder.addHeader(this.headerSource.getHeaderName(), token);
          }
        }

        //If body
        RequestBody _body = null;

        if (formEncoded)
        {
          // In form mode an absent or empty form sends no body, and null form values are dropped.
          if (form != null && !form.isEmpty())
          {
            FormBody.Builder _fb = new FormBody.Builder();
            for (String k : form.keySet())
            {
              String value = form.get(k);
              if (value != null)
              {
                _fb.add(k, form.get(k));
              }
            }
            _body = _fb.build();
          }
        } else if (body != null)
        {
          MediaType JSON = MediaType.parse("application/json; charset=utf-8");
          _body = RequestBody.create(JSON, body);
        }

        // OkHttp's Request.Builder.method rejects a body on methods such as GET and HEAD, so any
        // body is dropped for them.
        if (_body != null && !HttpMethod.permitsRequestBody(method)){
          _body = null;
        }

        // It also rejects a missing body on methods such as POST, PUT and PATCH, so an empty one
        // is supplied.
        if (_body == null && HttpMethod.requiresRequestBody(method)){
          _body = RequestBody.create(null, new byte[0]);
        }

        //Set method and body
        requestBuilder.method(method, _body);

        // The client depends only on host and timeout; the request tag is the only link
        // cancelByTag has to this call.
        OkHttpClient client = obtainClient(requestUrl, timeoutMillis);


        //Build request
        Request request = requestBuilder
                .tag(tag)
                .build();

        //Trace lines below are built but not written anywhere
        if (getLogLevel() >= 1)
        {
          ApiBase.getTag();
          new StringBuilder().append("--> ").append(method).append(" ").append(url);
        }

        if (getLogLevel() >= 2)
        {
          for (String name : request.headers().names())
          {
            ApiBase.getTag();
            new StringBuilder().append(name).append(": ").append(request.headers().get(name));
          }
        }

        if (getLogLevel() >= 3 && request.body() != null)
        {
          ApiBase.getTag();
          new StringBuilder().append("Body: ").append(bodyAsString(request));
        }

        // resp keeps the response visible to the catch block so it can be closed on failure.
        Response response = resp = client.newCall(request).execute();

        // Set before the body is read or decoded, so a decoding exception still leaves the status
        // for onPostExecute to test against 401 and 403.
        this.responseCode = response.code();

        //Handle error, success
        String bodyString = response.body() != null ? response.body().string() : null;
        Object output = null;

        // t0 is taken after the body string is read, so the deserialization time covers decoding
        // only.
        long t0 = System.currentTimeMillis();

        if (response.isSuccessful())
        {
          //Success

          if (successType != null)
          {
            // The original body was consumed into bodyString, so a ResponseBody is rebuilt from it
            // with the original content type; successType takes precedence over successTypeRef.
            output = successType == ResponseBody.class ? ResponseBody.create(bodyString, response.body().contentType()) :
                    successType == String.class ? bodyString : DeviceUtils.fromJsonStrict(bodyString, successType);
          } else if (successTypeRef != null)
          {
            output = DeviceUtils.fromJsonType(bodyString, successTypeRef);
          } else if (successType == null && successTypeRef == null)
          {
            //pass the raw string if no type is defined
            output = bodyString;
          }

          if (callback instanceof TimedCallback)
          {
            // The Date header is read only when a TimedCallback will compare clocks.
            serverDate = response.headers().getDate("date");
          }
        } else
        {
          //Error
          if (errorType != null)
          {
            // Error bodies are decoded the same way and fall back to the raw string; the result
            // reaches onAuthFailure or onError as the response object.
            output = errorType == ResponseBody.class ? ResponseBody.create(bodyString, response.body().contentType()) :
                    errorType == String.class ? bodyString : DeviceUtils.fromJsonStrict(bodyString, errorType);
          } else if (errorTypeRef != null)
          {
            output = DeviceUtils.fromJsonType(bodyString, errorTypeRef);
          } else
          {
            output = bodyString;
          }
        }


        // t1 minus sentRequestAtMillis is the network round trip; t2 minus t0 is the decoding
        // time.
        long t1 = response.receivedResponseAtMillis();
        long t2 = System.currentTimeMillis();

        if (getLogLevel() >= 1)
        {
          ApiBase.getTag();
          new StringBuilder().append("<-- ").append(responseCode).append(" ").append(url).append(" (")
                  .append(t1 - response.sentRequestAtMillis()).append("");
          ApiBase.getTag();
          new StringBuilder().append("Deserialization: ").append(t2 - t0).append("");

          if (responseCode >= 300)
          {
            ApiBase.getTag();
            new StringBuilder().append("Message: ").append(response.message());
          }
        }

        if (getLogLevel() >= 2)
        {
          for (String name : response.headers().names())
          {
            ApiBase.getTag();
            new StringBuilder().append(name).append(": ").append(response.headers().get(name));
          }
        }

        if (getLogLevel() >= 3)
        {
          ApiBase.getTag();
          new StringBuilder().append("").append(bodyString);
        }


        response.close();

        return output;
      } catch (Exception ex)
      {
        if (resp != null && resp.body() != null)
        {
          resp.close();
        }

        // After any exception the method returns null, so callbacks for a failed call receive a
        // null result.
        this.error = ex;
      }

      return null;
    }

    /**
     * Builds an ApiException: an ErrorBody supplies its message and errors, and anything else
     * falls back to the status text for responseCode.
     */
    public final Throwable toError(Object responseObject)
    {
      String errorString;
      Object errors;
      try
      {
        // A null responseObject casts without error but throws on getError, so it also takes the
        // fallback.
        ErrorBody eb = (ErrorBody) responseObject;
        errorString = String.valueOf(eb.getError());
        errors = eb.getErrors();
      } catch (Exception ex)
      {
        errorString = HttpStatus.fromCode(responseCode).toString();
        errors = null;
      }
      Throwable t = new ApiException(errorString, responseCode, errors);
      return t;
    }

    /**
     * Runs on the main thread with doInBackground's return value; the order of the checks decides
     * which single callback method fires.
     */
    @Override
    public void onPostExecute(Object response)
    {
      super.onPostExecute(response);

      if (callback != null)
      {
        if (this.error != null)
        {
          // A 401 or 403 whose body failed to decode still counts as an auth failure, passed a
          // null response.
          if ((this.responseCode == 403) || this.responseCode == 401)
          {
            callback.onAuthFailure(response, toError(response), tag);
          } else if (this.error instanceof IOException && "Canceled".equalsIgnoreCase(error.getMessage()))
          {
            callback.onCanceled(response, this.error, tag);
          } else
          {
            // Other exceptions, such as a timeout or a malformed URL, go to onError.
            callback.onError(response, this.error, tag);
          }
        } else if ((this.responseCode == 403) || this.responseCode == 401)
        {
          // Without an exception, 401 and 403 are checked before the 2xx range; other non-2xx
          // codes reach onError with a null error and the decoded error body.
          callback.onAuthFailure(response, toError(response), tag);
        } else if (this.responseCode >= 200 && this.responseCode < 300)
        {
          // Without a Date header a TimedCallback gets the plain onSuccess.
          if (callback instanceof TimedCallback && this.serverDate != null)
          {
            //Truncate both times to the minute and check if device time is within a minute of server time

            Calendar calTimeServer = Calendar.getInstance();
            calTimeServer.setTime(this.serverDate);
            calTimeServer.set(Calendar.SECOND, 0);
            calTimeServer.set(Calendar.MILLISECOND, 0);

            Calendar calTimeDevice = Calendar.getInstance();
            calTimeDevice.set(Calendar.SECOND, 0);
            calTimeDevice.set(Calendar.MILLISECOND, 0);

            long timeDiff = 60 * 1000;

            long tbefore = calTimeServer.getTimeInMillis() - timeDiff;
            long tafter = calTimeServer.getTimeInMillis() + timeDiff;
            long now = calTimeDevice.getTimeInMillis();

            // Server 10:00:45 truncates to 10:00:00, giving the window 09:59:00 to 10:01:00; a
            // device at 10:01:30 truncates to 10:01:00 and is inside, while one at 10:02:10 is
            // outside and gets onSuccessAt.
            boolean before = now >= tbefore;
            boolean after = now <= tafter;

            if (before && after)
            {
              //Time on device matches server time
              callback.onSuccess(response, tag);
            } else
            {
              //Time not equal to server time
              ((TimedCallback) callback).onSuccessAt(this.serverDate, response, tag);
            }
          } else
          {
            //Success
            callback.onSuccess(response, tag);
          }
        } else
        {
          //Error
          callback.onError(response, error, tag);
        }
      }
    }

    public long getTag()
    {
      return tag;
    }

    /**
     * Same value as getTag, the key cancelByTag matches on.
     */
    public long getRequestId()
    {
      return getTag();
    }
  }
}
