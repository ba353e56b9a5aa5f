package me.Kato14123.CJLM;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks a player name up in the public player-profile API, on a thread pool of its own. The API's
 * address is the system property cjlm.profileApi, so that a run can point it elsewhere.
 */
public class UUIDFetcher {

	private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([0-9a-fA-F]{8})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]{12})\"");

	private ExecutorService executor;

	public UUIDFetcher(int threads){
		executor = Executors.newFixedThreadPool(threads);
	}

	/**
	 * Returns the UUID as dashed text, or "" for an unknown name, any other answer or any failure:
	 * it never throws, since the caller waits on a future that only a result completes.
	 */
	public String fetchUUID(String name){
		try{
			return executor.submit(() -> lookUp(name)).get();
		}catch(Exception e){
			return "";
		}
	}

	private String lookUp(String name) throws Exception{
		String api = System.getProperty("cjlm.profileApi", "https://api.mojang.com");
		HttpURLConnection connection = (HttpURLConnection) URI.create(api + "/users/profiles/minecraft/" + name).toURL().openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		if(connection.getResponseCode() != 200){
			return "";
		}
		try(InputStream body = connection.getInputStream()){
			Matcher id = ID.matcher(new String(body.readAllBytes(), StandardCharsets.UTF_8));
			return id.find() ? UUID.fromString(id.group(1) + "-" + id.group(2) + "-" + id.group(3) + "-" + id.group(4) + "-" + id.group(5)).toString() : "";
		}
	}

	public void shutdown(){
		executor.shutdown();
	}
}
