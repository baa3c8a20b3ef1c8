#!/bin/bash
# Android build step, run by Maven in generate-sources: puts the classes of every aar that
# target/aar holds into target/classes, makes R.java and target/resources.ap_ with aapt from the
# app's manifest and res plus each aar's res, and makes the keystore of the stubs/ backend.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r
res=()
pkgs=()
for aar in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
if [ ! -f $T/stub.jks ]; then
    keytool -genkeypair -keystore $T/stub.jks -storepass stubstub -keypass stubstub -alias stub \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext SAN=dns:www.academy.example,dns:www.session-booking.example,dns:www.sessions-portal.example,dns:www.reports.example,dns:localhost 2>/dev/null
fi
