#!/usr/bin/env bash
# Developer aid: runs Maven on a private copy of the tree, so that several developers can build at
# once. Usage: build/try.sh NAME [maven args...], e.g. build/try.sh details -Dtest='Details*' test
name=$1; shift
dir=/tmp/try-$name
mkdir -p "$dir"
rsync -a --delete --exclude target --exclude .git "$(dirname "$0")/../" "$dir/"
cd "$dir" && mvn -B -o -q "$@" 2>&1 | grep -v -E '^\s+at |caution: excluded|WARN: Android SDK 3[67]'
