// Stand-in for Spotify App Remote's Empty (spotify-app-remote): the result of a call that returns nothing.
package com.spotify.protocol.types;

public class Empty {
}
