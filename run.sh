#!/usr/bin/env bash
# Starts the stand-in server of stubs/, runs MainActivity under Robolectric against it
# (src/test/java/com/example/Launcher.kt) and stops the server. Extra arguments go to Maven,
# for example -Dtaps=Menu,Channels to open the drawer and choose Channels.
cd "$(dirname "$0")"
mkdir -p target
java stubs/StubServer.java 8765 > target/stub.log 2>&1 &
stub=$!
trap 'kill $stub' EXIT
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false "$@"
